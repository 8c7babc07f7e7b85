/*
 * Closure for lambda$2. The state holds the extension, one VmDeletionStruct, the loop's
 * WhileCompletion and the join point. The run method casts them in that order, calls
 * lambda$2_aroundBody22, and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.vm.VmDeletionStruct;

public class BareMetal2InstanceCascadeExtension$AjcClosure23 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$AjcClosure23(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2InstanceCascadeExtension.lambda$2_aroundBody22((BareMetal2InstanceCascadeExtension) state[0],
				(VmDeletionStruct) state[1], (WhileCompletion) state[2], (JoinPoint) state[3]);
		return null;
	}
}
