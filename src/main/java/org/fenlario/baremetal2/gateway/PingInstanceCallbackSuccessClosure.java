/*
 * Lets the async backup aspect run PingInstanceCallback.onSuccess, taking the callback from run's
 * args[0] and the response from index 1 of stored state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class PingInstanceCallbackSuccessClosure extends AroundClosure {
	public PingInstanceCallbackSuccessClosure(Object[] args) {
				super(args);
			}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		PingInstanceCallback.onSuccess((PingInstanceCallback)  args[0], ( BareMetal2GatewayCommands.PingBareMetal2InstanceRsp)  state[1]);		 
		return null;
	}
}
