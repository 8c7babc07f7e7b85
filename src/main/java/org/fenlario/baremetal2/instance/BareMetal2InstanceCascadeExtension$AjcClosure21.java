/*
 * Closure for lambda$0. The state holds the extension, a list, a DetachNicFromVmMsg, the loop's
 * WhileCompletion and the join point. The run method passes them in that order to
 * lambda$0_aroundBody20 and returns null.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.vm.DetachNicFromVmMsg;

public class BareMetal2InstanceCascadeExtension$AjcClosure21 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$AjcClosure21(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2InstanceCascadeExtension.lambda$0_aroundBody20((BareMetal2InstanceCascadeExtension) state[0],
				(List) state[1], (DetachNicFromVmMsg) state[2], (WhileCompletion) state[3], (JoinPoint) state[4]);
		return null;
	}
}
