/*
 * Closure that BareMetal2Gateway$3.fail gives to AsyncBackupAspect's around advice; run passes
 * args[0] and the ErrorCode in state slot 1 to onFail.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$3$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$3$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$3.onFail((BareMetal2Gateway$3) args[0], (ErrorCode) this.state[1]);
		return null;
	}
}
