/*
 * Success counterpart of the fail closure: run passes args[0] and the
 * DestroyConvertVolumeConfigRsp in state slot 1 to BareMetal2Gateway$3.onSuccess.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$3$AjcClosure3 extends AroundClosure {
	public BareMetal2Gateway$3$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$3.onSuccess((BareMetal2Gateway$3) args[0], (BareMetal2GatewayCommands.DestroyConvertVolumeConfigRsp) this.state[1]);
		return null;
	}
}
