/*
 * Outer AspectJ around-closure for a success call, used by AsyncBackupAspect's advice, that leads
 * on to the single-call guard and the inner closure.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceManagerImpl$1$AjcClosure3  extends AroundClosure {

	public BareMetal2InstanceManagerImpl$1$AjcClosure3 (Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		// The completion's success value sits at index 1 of the array this closure was built with.
		BareMetal2InstanceManagerImpl$1.success_aroundBody2((BareMetal2InstanceManagerImpl$1) args[0], (BareMetal2InstanceInventory) state[1]);
		
		return null;
	}
}
