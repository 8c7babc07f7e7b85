/*
 * Lets an around advice proceed into completion handling: run takes the object from args[0] and
 * the error list from state[1], calls handleDone and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class BareMetal2InstanceBase$24$1$2$AjcClosure1 extends AroundClosure {
   public BareMetal2InstanceBase$24$1$2$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      BareMetal2InstanceBase$24$1$2.handleDone((BareMetal2InstanceBase$24$1$2)args[0], (ErrorCodeList)state[1]);
      return null;
   }
}
