/*
 * AspectJ around-closure that runs the success body of the create-instance completion, which fills
 * the reply with the inventory and sends it.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceManagerImpl$1$AjcClosure1  extends AroundClosure {

	public BareMetal2InstanceManagerImpl$1$AjcClosure1 (Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		// The inventory is read from index 1 of the array given at construction, not from the run
		// arguments.
		BareMetal2InstanceManagerImpl$1.success_aroundBody0((BareMetal2InstanceManagerImpl$1) args[0], (BareMetal2InstanceInventory) state[1]);
		
		return null;
	}
}
