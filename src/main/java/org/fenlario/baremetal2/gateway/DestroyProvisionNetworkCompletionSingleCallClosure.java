/*
 * Outer closure given to the async-backup aspect by done. Running it calls done_aroundBody2, which
 * passes the real work on through the single-call aspect.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class DestroyProvisionNetworkCompletionSingleCallClosure extends AroundClosure {
	public DestroyProvisionNetworkCompletionSingleCallClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		DestroyProvisionNetworkCompletion.done_aroundBody2((DestroyProvisionNetworkCompletion) state[0]);
		return ret;
	}
}
