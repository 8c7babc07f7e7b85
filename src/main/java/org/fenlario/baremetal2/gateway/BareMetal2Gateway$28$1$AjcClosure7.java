/*
 * Around-closure for the middle failure layer. run forwards the completion and the error code from
 * the captured state's second slot to fail_aroundBody6.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$28$1$AjcClosure7 extends AroundClosure {

	public BareMetal2Gateway$28$1$AjcClosure7(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		BareMetal2Gateway$28$1.fail_aroundBody6((BareMetal2Gateway$28$1) args[0], (ErrorCode) state[1]);
		return null;
	}
}
