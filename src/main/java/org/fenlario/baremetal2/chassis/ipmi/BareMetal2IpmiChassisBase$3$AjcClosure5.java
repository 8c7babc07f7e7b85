/*
 * Around-advice closure that resumes fail_aroundBody4, the error-publishing body.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2IpmiChassisBase$3$AjcClosure5
  extends AroundClosure
{
  public BareMetal2IpmiChassisBase$3$AjcClosure5(Object[] args)
  {
    super(args);
  }
  
  /**
   * The callback comes from the call's args, and the error code from the stored state at index 1.
   */
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    BareMetal2IpmiChassisBase$3.fail_aroundBody4((BareMetal2IpmiChassisBase$3)args[0], (ErrorCode)closureState[1]);
    return null;
  }
}
