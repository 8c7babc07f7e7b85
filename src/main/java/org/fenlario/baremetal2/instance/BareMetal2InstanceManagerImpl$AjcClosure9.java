/*
 * Around-advice closure for the manager's handling of CreateBareMetal2InstanceMsg. run ignores its
 * argument array and passes the manager, message and join point from state slots 0 to 2 to
 * handle_aroundBody8.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;

public class BareMetal2InstanceManagerImpl$AjcClosure9 extends org.aspectj.runtime.internal.AroundClosure {

	public BareMetal2InstanceManagerImpl$AjcClosure9(java.lang.Object[] args) {
		super(args);
	}

	public java.lang.Object run(java.lang.Object[] args) {
		Object[] state = super.state;
		BareMetal2InstanceManagerImpl.handle_aroundBody8(((BareMetal2InstanceManagerImpl)state[0]), ((CreateBareMetal2InstanceMsg)state[1]), ((JoinPoint)state[2]));
		return null;
	}
}
