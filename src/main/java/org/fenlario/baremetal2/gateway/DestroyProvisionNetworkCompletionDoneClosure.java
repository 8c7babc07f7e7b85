/*
 * Innermost closure, which done_aroundBody2 hands to the single-call aspect. Running it calls
 * done_aroundBody0, which deletes the gateway's provision NIC rows and advances the chain.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class DestroyProvisionNetworkCompletionDoneClosure extends AroundClosure {
	public DestroyProvisionNetworkCompletionDoneClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		DestroyProvisionNetworkCompletion.done_aroundBody0((DestroyProvisionNetworkCompletion) state[0]);
		return ret;
	}
}
