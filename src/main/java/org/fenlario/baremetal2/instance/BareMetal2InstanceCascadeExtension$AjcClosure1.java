/*
 * Closure for asyncCascade. Its state holds, in order, the extension, the cascade action, the
 * completion and the join point. The run method casts each entry and calls
 * asyncCascade_aroundBody0, returning null because the body yields no value.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.header.core.Completion;

public class BareMetal2InstanceCascadeExtension$AjcClosure1 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2InstanceCascadeExtension.asyncCascade_aroundBody0((BareMetal2InstanceCascadeExtension) state[0],
				(CascadeAction) state[1], (Completion) state[2], (JoinPoint) state[3]);
		return null;
	}
}
