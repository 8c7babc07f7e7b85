/*
 * Lets the single-call around advice proceed into the failure work: run takes the completion from
 * args[0] and the error from state[1], then calls markDisconnected.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$23$AjcClosure5 extends AroundClosure {
   public BareMetal2InstanceBase$23$AjcClosure5(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      BareMetal2InstanceBase$23.markDisconnected((BareMetal2InstanceBase$23)args[0], (ErrorCode)state[1]);
      return null;
   }
}
