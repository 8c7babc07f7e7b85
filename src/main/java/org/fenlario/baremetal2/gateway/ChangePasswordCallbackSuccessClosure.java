/*
 * Lets the async backup aspect run ChangePasswordCallback.onSuccess, with the callback from run's
 * args[0] and the response from index 1 of stored state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class ChangePasswordCallbackSuccessClosure extends AroundClosure {
	public ChangePasswordCallbackSuccessClosure(Object[] args) {
				super(args);
			}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		ChangePasswordCallback.onSuccess((ChangePasswordCallback)  args[0], ( BareMetal2GatewayCommands.ChangeInstanceSystemPasswordRsp)  state[1]);		 
		return null;
	}
}
