/*
 * AspectJ around closure whose run calls CreateProvisionConfigurationCallback.success_aroundBody2.
 * The callback is taken from index 0 of the array passed to run, and the agent response from index
 * 1 of the array captured at construction; the result is always null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.CreateProvisionConfigurationForInstanceRsp;

public class CreateProvisionConfigurationCallbackSuccessClosure extends AroundClosure {
	public CreateProvisionConfigurationCallbackSuccessClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		Object[] closureState = super.state;
		CreateProvisionConfigurationCallback.success_aroundBody2((CreateProvisionConfigurationCallback) state[0], ((CreateProvisionConfigurationForInstanceRsp)closureState[1]));
		return ret;
	}
}
