/*
 * AspectJ around-advice closure for the reply callback BareMetal2InstanceBase$10. Its run calls
 * the callback's real body, run_aroundBody0, with the callback and the reply, then returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceBase$10$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$10$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);

        BareMetal2InstanceBase$10.run_aroundBody0((BareMetal2InstanceBase$10) args[0], (MessageReply) state[1]);
        return null;
    }
}
