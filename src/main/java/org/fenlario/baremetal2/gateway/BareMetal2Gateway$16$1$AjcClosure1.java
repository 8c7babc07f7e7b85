/*
 * Carries a reply callback's body into the AsyncBackupAspect around advice, then calls
 * run_aroundBody0 with the callback from args[0] and the reply from state[1].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2Gateway$16$1$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$16$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2Gateway$16$1.run_aroundBody0((BareMetal2Gateway$16$1) args[0], (MessageReply) state[1]);
		return null;
	}
}
