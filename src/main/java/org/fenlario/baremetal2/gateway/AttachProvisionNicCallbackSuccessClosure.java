/*
 * Lets the async backup aspect run AttachProvisionNicCallback.onSuccess, taking the callback from
 * run's args[0] and the response from index 1 of the stored state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class AttachProvisionNicCallbackSuccessClosure extends AroundClosure {
	public AttachProvisionNicCallbackSuccessClosure(Object[] args) {
				super(args);
			}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		AttachProvisionNicCallback.onSuccess((AttachProvisionNicCallback)  args[0], ( BareMetal2GatewayCommands.AttachNicToInstanceRsp)  state[1]);		 
		return null;
	}
}
