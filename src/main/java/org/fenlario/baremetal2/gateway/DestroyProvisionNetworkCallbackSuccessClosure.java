/*
 * AspectJ around closure whose run calls DestroyProvisionNetworkCallback.success_aroundBody2. It
 * passes the callback from the run argument at index 0 and the DestroyProvisionNetworkInGatewayRsp
 * stored at index 1 of its own state, and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.DestroyProvisionNetworkInGatewayRsp;

public class DestroyProvisionNetworkCallbackSuccessClosure extends AroundClosure {
	public DestroyProvisionNetworkCallbackSuccessClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		Object[] closureState = super.state;
		DestroyProvisionNetworkCallback.success_aroundBody2((DestroyProvisionNetworkCallback) state[0], ((DestroyProvisionNetworkInGatewayRsp)closureState[1]));
		return ret;
	}
}
