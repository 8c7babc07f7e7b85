/*
 * Defers createConsoleProxy_aroundBody62 for around advice; the state array holds the gateway, the
 * CreateConsoleProxyInGatewayMsg, a NoErrorCompletion and the join point, in that order.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.CreateConsoleProxyInGatewayMsg;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure63 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure63(Object[] args) {
        super(args);
    }

    /**
     * Reads only the captured state, never the args parameter, and returns null once the call
     * finishes.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.createConsoleProxy_aroundBody62((BareMetal2Gateway)state[0], (CreateConsoleProxyInGatewayMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
