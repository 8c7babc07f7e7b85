/*
 * Lets around advice proceed into the PingBareMetal2InstanceThroughGatewayMsg handler, taking the
 * gateway, message and join point from slots 0, 1 and 2 of state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.PingBareMetal2InstanceThroughGatewayMsg;

public class BareMetal2Gateway$AjcClosure67 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure67(Object[] args) {
        super(args);
    }

    /**
     * A state array built in another order would fail here with ClassCastException.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody66((BareMetal2Gateway)state[0], (PingBareMetal2InstanceThroughGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
