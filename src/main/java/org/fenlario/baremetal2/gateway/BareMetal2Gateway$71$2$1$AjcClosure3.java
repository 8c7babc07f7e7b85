/*
 * AspectJ around-closure for BareMetal2Gateway$71$2$1. When the advice proceeds, it takes the
 * callback from the passed array and the access-path response from captured state slot 1, then
 * runs success_aroundBody2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public
 class BareMetal2Gateway$71$2$1$AjcClosure3 extends AroundClosure {
	public BareMetal2Gateway$71$2$1$AjcClosure3(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = super.state;
		BareMetal2Gateway$71$2$1 callback = (BareMetal2Gateway$71$2$1) args[0];
		BareMetal2GatewayCommands.GetAccessPathInfoRsp ret = (BareMetal2GatewayCommands.GetAccessPathInfoRsp) state[0 + 1];
		BareMetal2Gateway$71$2$1.success_aroundBody2(callback, ret);
		return null;
	}
}
