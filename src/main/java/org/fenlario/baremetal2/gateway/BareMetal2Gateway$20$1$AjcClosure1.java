/*
 * Lets an around advice run the body of BareMetal2Gateway$20$1.run(): the callback comes from
 * args[0] and the MessageReply from state[1], and the closure always returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2Gateway$20$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$20$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2Gateway$20$1.run_aroundBody0((BareMetal2Gateway$20$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
