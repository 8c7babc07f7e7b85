/*
 * Lets advice proceed into the reply handler: run takes the callback from args[0] and the reply
 * from slot 1 of the saved state, then calls run_aroundBody0.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2ChassisManagerImpl$4$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$4.run_aroundBody0((BareMetal2ChassisManagerImpl$4) args[0], (MessageReply) state[1]);
        return null;
    }
}
