/*
 * Carries a prepareProvisionNetwork call for around advice: slot 0 is the gateway, 1 the message,
 * 2 the NoErrorCompletion and 3 the join point.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure51 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure51(Object[] args) {
        super(args);
    }

    /**
     * Returns null, since the wrapped body returns nothing.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.prepareProvisionNetwork_aroundBody50((BareMetal2Gateway)state[0], (PrepareProvisionNetworkInGatewayMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
