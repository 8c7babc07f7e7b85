/*
 * Around-advice closure that resumes success_aroundBody0, the publishing body of the power-off
 * callback.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2IpmiChassisBase$3$AjcClosure1
  extends AroundClosure
{
  public BareMetal2IpmiChassisBase$3$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  /**
   * The callback instance is taken from the call's args.
   */
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    BareMetal2IpmiChassisBase$3.success_aroundBody0((BareMetal2IpmiChassisBase$3)args[0]);
    return null;
  }
}
