/*
 * Defers the handler for CreateProvisionConfigurationInGatewayMsg until around advice proceeds,
 * with the gateway, message and join point kept in the closure state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.CreateProvisionConfigurationInGatewayMsg;

public class BareMetal2Gateway$AjcClosure57 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure57(Object[] args) {
        super(args);
    }

    /**
     * Casts each slot to its expected type before the call, and returns null because the handler
     * has no result.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody56((BareMetal2Gateway)state[0], (CreateProvisionConfigurationInGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
