/*
 * A closure that AsyncBackupAspect's around advice invokes to run BareMetal2Gateway$68$1's
 * reply-handling body, passing the callback and the MessageReply held at state index 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public
class BareMetal2Gateway$68$1$AjcClosure1 extends AroundClosure {

	public BareMetal2Gateway$68$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {

		Object[] state = this.state;

		BareMetal2Gateway$68$1.run_aroundBody0((BareMetal2Gateway$68$1) args[0], (MessageReply) state[1]);

		return null;

	}

}
