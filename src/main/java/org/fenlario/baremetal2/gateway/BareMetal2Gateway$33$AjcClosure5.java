package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$33$AjcClosure5 extends AroundClosure {
	public BareMetal2Gateway$33$AjcClosure5(Object[] args) {
		super(args);
	}

	/**
	 * Slot 1 of the captured state is the error handed to onFail.
	 */
	public Object run(Object[] args) {
		BareMetal2Gateway$33.onFail((BareMetal2Gateway$33) args[0], (ErrorCode) this.state[1]);
		return null;
	}
}
