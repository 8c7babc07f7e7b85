/*
 * Lets the log-safe around advice proceed into the ping itself: run takes the task from args[0]
 * and the chain from state[1] and calls pingInstance.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$22$AjcClosure1 extends AroundClosure {
   public BareMetal2InstanceBase$22$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      BareMetal2InstanceBase$22.pingInstance((BareMetal2InstanceBase$22)args[0], (SyncTaskChain)state[1]);
      return null;
   }
}
