/*
 * Holds the arguments of one detachVmNicCascade call inside an AroundClosure. run ignores its own
 * parameter, casts the stored state slots back to their types, unboxes the flag with
 * Conversions.booleanValue and calls the static body method, then returns null.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.fenlario.header.core.Completion;

public class BareMetal2InstanceCascadeExtension$AjcClosure5 extends AroundClosure {
  public BareMetal2InstanceCascadeExtension$AjcClosure5(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = super.state;
    BareMetal2InstanceCascadeExtension.detachVmNicCascade_aroundBody4((BareMetal2InstanceCascadeExtension)state[0], (List)state[1], Conversions.booleanValue(state[2]), (Completion)state[3], (JoinPoint)state[4]);
    return null;
  }
}
