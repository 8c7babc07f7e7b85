/*
 * Closure for handleDeletionCheck. The state holds the extension, cascade action, completion and
 * join point, in that order. The run method casts each one, calls the body, and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.header.core.Completion;

public class BareMetal2InstanceCascadeExtension$AjcClosure19 extends AroundClosure {
	public BareMetal2InstanceCascadeExtension$AjcClosure19(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		BareMetal2InstanceCascadeExtension.handleDeletionCheck_aroundBody18((BareMetal2InstanceCascadeExtension) state[0],
				(CascadeAction) state[1], (Completion) state[2], (JoinPoint) state[3]);
		return null;
	}
}
