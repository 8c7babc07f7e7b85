/*
 * Closure that BareMetal2Gateway$31.run gives to AsyncBackupAspect's around advice; run passes
 * args[0] and the MessageReply in state slot 1 to onRun.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2Gateway$31$AjcClosure1 extends AroundClosure {
	public BareMetal2Gateway$31$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		BareMetal2Gateway$31.onRun((BareMetal2Gateway$31) args[0], (MessageReply) this.state[1]);
		return null;
	}
}
