/*
 * AspectJ around closure whose run calls PrepareProvisionNetworkDoneHandler.handle_aroundBody0. It
 * passes the handler from the run argument at index 0 and the flow data map from index 1 of its
 * stored state.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class PrepareProvisionNetworkDoneClosure extends AroundClosure {
	public PrepareProvisionNetworkDoneClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		Object[] closureState = super.state;
		PrepareProvisionNetworkDoneHandler.handle_aroundBody0((PrepareProvisionNetworkDoneHandler) state[0], ((Map)closureState[1]));
		return ret;
	}
}
