/*
 * Closure through which AsyncBackupAspect runs the console reply callback's body; run takes the
 * callback from args[0] and the reply from state[1], then returns null because the body is void.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2GatewayConsoleHypervisorBackend$1$AjcClosure1 extends AroundClosure {
	public BareMetal2GatewayConsoleHypervisorBackend$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		BareMetal2GatewayConsoleHypervisorBackend$1.run_aroundBody0((BareMetal2GatewayConsoleHypervisorBackend$1) args[0], (MessageReply) state[1]);
		return null;
	}
}
