/*
 * AspectJ around closure whose run calls ProvisionNetworkFinallyHandler.Finally_aroundBody0 with
 * the handler at index 0 of the array passed to run, and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class ProvisionNetworkFinallyClosure extends AroundClosure {
	public ProvisionNetworkFinallyClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		ProvisionNetworkFinallyHandler.Finally_aroundBody0((ProvisionNetworkFinallyHandler) state[0]);
		return ret;
	}
}
