package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$33$AjcClosure5 extends AroundClosure {
	public BareMetal2Gateway$33$AjcClosure5(Object[] args) {
		super(args);
	}

	/**
	 * Slot 1 of the captured state is the error handed to fail_aroundBody4.
	 */
	public Object run(Object[] args) {
		BareMetal2Gateway$33.fail_aroundBody4((BareMetal2Gateway$33) args[0], (ErrorCode) this.state[1]);
		return null;
	}
}
