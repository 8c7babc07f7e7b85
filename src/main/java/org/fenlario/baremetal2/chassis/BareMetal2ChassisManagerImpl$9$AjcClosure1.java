/*
 * Closure given by BareMetal2ChassisManagerImpl$9.run to the async-backup around advice. Its run
 * forwards a callback and a MessageReply to run_aroundBody0 and returns null, since that body is
 * void.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2ChassisManagerImpl$9$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$9$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl$9.run_aroundBody0((BareMetal2ChassisManagerImpl$9) args[0], (MessageReply) state[1]);
        return null;
    }
}
