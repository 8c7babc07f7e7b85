/*
 * AspectJ around closure that carries the state of an asyncCascade call into AsyncSafeAspect. When
 * the advice proceeds, run unpacks the array and calls asyncCascade_aroundBody0.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.header.core.Completion;

public class BareMetal2ChassisNicCascadeExtension$AjcClosure1 extends AroundClosure {
  public BareMetal2ChassisNicCascadeExtension$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The casts rely on the slot order built in asyncCascade: extension, action, completion,
		// then join point; reordering either side breaks with a ClassCastException.
		BareMetal2ChassisNicCascadeExtension.asyncCascade_aroundBody0(((BareMetal2ChassisNicCascadeExtension) state[0]), ((CascadeAction) state[1]), ((Completion) state[2]), ((JoinPoint) state[3]));
		return null;
	}
}
