/*
 * Closure for lambda$4. The state holds the extension, the cascade action, a boolean boxed in the
 * Object array, a VmDeletionStruct, the WhileCompletion and the join point.
 * Conversions.booleanValue unboxes the third entry back to a primitive before
 * lambda$4_aroundBody24 runs, and run returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.vm.VmDeletionStruct;

public class BareMetal2InstanceCascadeExtension$AjcClosure25 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$AjcClosure25(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2InstanceCascadeExtension.lambda$4_aroundBody24((BareMetal2InstanceCascadeExtension) state[0],
				(CascadeAction) state[1], Conversions.booleanValue(state[2]), (VmDeletionStruct) state[3],
				(WhileCompletion) state[4], (JoinPoint) state[5]);
		return null;
	}
}
