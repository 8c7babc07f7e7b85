/*
 * Around-advice closure for this callback's run. It takes the callback from its argument array and
 * the MessageReply from stored state slot 1, then calls run_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceManagerImpl$8$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {

	public BareMetal2InstanceManagerImpl$8$AjcClosure1(java.lang.Object[] args) {
		super(args);
	}

	public Object run(java.lang.Object[] args) {
		Object[] state = super.state;
		BareMetal2InstanceManagerImpl$8.run_aroundBody0(((BareMetal2InstanceManagerImpl$8)args[0]), ((MessageReply)state[1]));
		return null;
	}
}
