/*
 * Around-advice closure that resumes the static fail_aroundBody6 of BareMetal2IpmiChassisBase$4.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2IpmiChassisBase$4$AjcClosure7
  extends AroundClosure
{
  public BareMetal2IpmiChassisBase$4$AjcClosure7(Object[] args)
  {
    super(args);
  }
  
  /**
   * The callback comes from the call's args, and the error code from the stored state at index 1.
   */
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    BareMetal2IpmiChassisBase$4.fail_aroundBody6((BareMetal2IpmiChassisBase$4)args[0], (ErrorCode)closureState[1]);
    return null;
  }
}
