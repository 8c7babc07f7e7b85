/*
 * Lets the async backup aspect run PingInstanceCallback.onFail, taking the callback from run's
 * args[0] and the ErrorCode from index 1 of stored state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PingInstanceCallbackFailClosure extends AroundClosure {
	public PingInstanceCallbackFailClosure(Object[] args) {
				super(args);
			}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		PingInstanceCallback.onFail((PingInstanceCallback)  args[0], (ErrorCode)  state[1]);		 
		return null;
	}
}
