/*
 * Lets the async-backup around advice proceed: run takes the completion from args[0] and calls
 * successWithSingleCall, the next success layer.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$23$AjcClosure3 extends AroundClosure {
   public BareMetal2InstanceBase$23$AjcClosure3(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      BareMetal2InstanceBase$23.successWithSingleCall((BareMetal2InstanceBase$23)args[0]);
      return null;
   }
}
