/*
 * Holds the arguments of one handleChassisPowerOff call inside an AroundClosure. run ignores its
 * own parameter, casts the stored state slots back to their types and calls the static body
 * method, then returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.header.core.Completion;

public class BareMetal2InstanceCascadeExtension$AjcClosure7 extends AroundClosure {
  public BareMetal2InstanceCascadeExtension$AjcClosure7(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = super.state;
    BareMetal2InstanceCascadeExtension.handleChassisPowerOff_aroundBody6((BareMetal2InstanceCascadeExtension)state[0], (CascadeAction)state[1], (Completion)state[2], (JoinPoint)state[3]);
    return null;
  }
}
