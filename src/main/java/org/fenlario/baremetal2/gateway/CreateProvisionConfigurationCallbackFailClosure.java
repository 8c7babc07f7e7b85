/*
 * AspectJ around closure that, when run, calls
 * CreateProvisionConfigurationCallback.fail_aroundBody0. The callback comes from index 0 of the
 * array passed to run, and the ErrorCode from index 1 of the array held since construction; run
 * always returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class CreateProvisionConfigurationCallbackFailClosure extends AroundClosure {
	public CreateProvisionConfigurationCallbackFailClosure (Object[] state) {
		super(state);
	}
	public Object run(Object[] state) {
		Object ret = null;
		Object[] closureState = super.state;
		CreateProvisionConfigurationCallback.fail_aroundBody0((CreateProvisionConfigurationCallback) state[0], ((ErrorCode)closureState[1]));
		return ret;
	}
}
