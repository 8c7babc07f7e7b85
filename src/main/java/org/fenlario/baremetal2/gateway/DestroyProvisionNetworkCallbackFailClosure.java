/*
 * AspectJ around closure whose run calls DestroyProvisionNetworkCallback.fail_aroundBody0. It
 * passes the callback from the run argument at index 0 and the ErrorCode held at index 1 of its
 * own state, and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class DestroyProvisionNetworkCallbackFailClosure extends AroundClosure {
	public DestroyProvisionNetworkCallbackFailClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		Object[] closureState = super.state;
		DestroyProvisionNetworkCallback.fail_aroundBody0((DestroyProvisionNetworkCallback) state[0], ((ErrorCode)closureState[1]));
		return ret;
	}
}
