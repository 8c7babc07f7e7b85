/*
 * Lets an around advice run the reply handler: run takes the callback from args[0] and the reply
 * from the captured state[1], calls handleReply and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceBase$21$AjcClosure1 extends AroundClosure {
   public BareMetal2InstanceBase$21$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = this.state;
      BareMetal2InstanceBase$21.handleReply((BareMetal2InstanceBase$21)args[0], (MessageReply)state[1]);
      return null;
   }
}
