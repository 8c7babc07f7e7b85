/*
 * AspectJ around-closure for BareMetal2Gateway$71$1$1. When the advice proceeds, it takes the
 * callback from the passed array and the error from captured state slot 1, then runs
 * fail_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public
 class BareMetal2Gateway$71$1$1$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$71$1$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = super.state;
		BareMetal2Gateway$71$1$1 callback = (BareMetal2Gateway$71$1$1) args[0];
		ErrorCode error = (ErrorCode) state[0 + 1];
		BareMetal2Gateway$71$1$1.fail_aroundBody0(callback, error);
		return null;
	}
}
