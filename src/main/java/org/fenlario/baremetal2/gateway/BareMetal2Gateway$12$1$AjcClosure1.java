/*
 * Around-advice closure that calls BareMetal2Gateway$12$1.run_aroundBody0 with the callback from
 * rest[0] and the bus reply saved in state slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2Gateway$12$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$12$1$AjcClosure1(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        BareMetal2Gateway$12$1.run_aroundBody0((BareMetal2Gateway$12$1) rest[0], (MessageReply) params[1]);
        return null;
    }
}
