/*
 * Around-advice closure that resumes run_aroundBody0, the power-on body.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2IpmiChassisBase$2$AjcClosure1
  extends AroundClosure
{
  public BareMetal2IpmiChassisBase$2$AjcClosure1(Object[] args)
  {
    super(args);
  }
  
  /**
   * The task comes from the call's args, and the chain from the stored state at index 1.
   */
  public Object run(Object[] args)
  {
    Object[] closureState = this.state;
    BareMetal2IpmiChassisBase$2.run_aroundBody0((BareMetal2IpmiChassisBase$2)args[0], (SyncTaskChain)closureState[1]);
    return null;
  }
}
