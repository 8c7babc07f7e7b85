/*
 * Around-advice closure that resumes the static success_aroundBody2 of
 * BareMetal2IpmiChassisBase$4.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2IpmiChassisBase$4$AjcClosure3
  extends AroundClosure
{
  public BareMetal2IpmiChassisBase$4$AjcClosure3(Object[] args)
  {
    super(args);
  }
  
  /**
   * The callback instance is taken from the call's args.
   */
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    BareMetal2IpmiChassisBase$4.success_aroundBody2((BareMetal2IpmiChassisBase$4)args[0]);
    return null;
  }
}
