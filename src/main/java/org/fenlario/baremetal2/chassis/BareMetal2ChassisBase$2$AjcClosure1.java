package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

// Runs the reply handling body once the async backup advice proceeds.
public class BareMetal2ChassisBase$2$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisBase$2$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The reply comes from state slot 1, and the callback comes from args[0].
        BareMetal2ChassisBase$2.handleReply((BareMetal2ChassisBase$2) args[0], (MessageReply) state[1]);
        return null;
    }
}
