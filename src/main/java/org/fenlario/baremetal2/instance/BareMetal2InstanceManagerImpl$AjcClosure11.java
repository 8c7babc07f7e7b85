/*
 * Around-advice closure for doCreateBareMetal2Instance. State slots 0 to 4 hold, in order, the
 * manager, the CreateBareMetal2InstanceMsg, the APICreateMessage, the ReturnValueCompletion and
 * the join point. run passes them to doCreateBareMetal2Instance_aroundBody10, ignores its own
 * arguments, and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.APICreateMessage;

public class BareMetal2InstanceManagerImpl$AjcClosure11 extends org.aspectj.runtime.internal.AroundClosure {

	public BareMetal2InstanceManagerImpl$AjcClosure11(java.lang.Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = super.state;
		BareMetal2InstanceManagerImpl.doCreateBareMetal2Instance_aroundBody10(((BareMetal2InstanceManagerImpl)state[0]), ((CreateBareMetal2InstanceMsg)state[1]), ((APICreateMessage)state[2]), ((ReturnValueCompletion)state[3]), ((JoinPoint)state[4]));
		return null;
	}
}
