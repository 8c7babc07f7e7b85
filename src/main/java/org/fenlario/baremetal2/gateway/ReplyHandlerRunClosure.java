/*
 * Lets the surrounding aspect run ReplyHandler.runBody, passing the handler from run's args[0] and
 * the MessageReply held at index 1 of state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ReplyHandlerRunClosure extends AroundClosure {
	public ReplyHandlerRunClosure(Object[] args) {
				super(args);
			}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		ReplyHandler.runBody((ReplyHandler)  args[0], (MessageReply)  state[1]);		 
		return null;
	}
}
