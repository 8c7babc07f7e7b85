/*
 * AspectJ around-closure that hands the bus reply, captured in its state, to the static body of
 * the static-provision-IP check callback.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceManagerImpl$2$1$1$AjcClosure1  extends AroundClosure {

	public BareMetal2InstanceManagerImpl$2$1$1$AjcClosure1 (Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		// The reply comes from index 1 of the construction array, where the callback's run put it.
		BareMetal2InstanceManagerImpl$2$1$1.run_aroundBody0((BareMetal2InstanceManagerImpl$2$1$1) args[0], (MessageReply) state[1]);
		
		return null;
	}
}
