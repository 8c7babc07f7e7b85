/*
 * When the async backup advice runs this closure, it passes the callback from args and the single
 * reply from state to the body of BareMetal2InstanceCascadeExtension$7.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceCascadeExtension$7$AjcClosure1 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$7$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		BareMetal2InstanceCascadeExtension$7.run_aroundBody0((BareMetal2InstanceCascadeExtension$7) args[0],
				(MessageReply) state[1]);
		return null;
	}
}
