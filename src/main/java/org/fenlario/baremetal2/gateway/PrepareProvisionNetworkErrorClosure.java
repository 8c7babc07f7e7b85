/*
 * AspectJ around closure whose run calls PrepareProvisionNetworkErrorHandler.handle_aroundBody0.
 * It passes the handler from the run argument at index 0, and the ErrorCode and data map from
 * indexes 1 and 2 of its stored state.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PrepareProvisionNetworkErrorClosure extends AroundClosure {
	public PrepareProvisionNetworkErrorClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		Object[] closureState = super.state;
		PrepareProvisionNetworkErrorHandler.handle_aroundBody0((PrepareProvisionNetworkErrorHandler) state[0], ((ErrorCode)closureState[1]), ((Map)closureState[2]));
		return ret;
	}
}
