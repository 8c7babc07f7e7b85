/*
 * Wraps the CreateConsoleProxyInGatewayMsg handler so around advice can invoke it through proceed,
 * supplying the gateway, message and join point from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayMsg;

public class BareMetal2Gateway$AjcClosure61 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure61(Object[] args) {
        super(args);
    }

    /**
     * Returns null because handle_aroundBody60 produces no value.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody60((BareMetal2Gateway)state[0], (CreateConsoleProxyInGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
