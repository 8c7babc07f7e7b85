/*
 * Around-closure for $39$1's reply handler: it takes the callback from its run argument's first
 * slot and the MessageReply from the captured state's second slot.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2Gateway$39$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$39$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$39$1.run_aroundBody0((BareMetal2Gateway$39$1)args[0], (MessageReply) state[1]);
        return null;
    }
}
