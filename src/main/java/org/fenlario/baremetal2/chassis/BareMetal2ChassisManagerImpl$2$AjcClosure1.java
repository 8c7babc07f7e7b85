/*
 * Closure for AsyncBackupAspect's around advice on the batch-add callback; run takes the callback
 * from args[0] and the MessageReply from state[1] and runs run_aroundBody0, which publishes the
 * event.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2ChassisManagerImpl$2$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$2.run_aroundBody0((BareMetal2ChassisManagerImpl$2) args[0], (MessageReply) state[1]);
        return null;
    }
}
