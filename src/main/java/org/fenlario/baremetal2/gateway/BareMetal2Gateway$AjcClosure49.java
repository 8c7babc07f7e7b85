/*
 * Defers the PrepareProvisionNetworkInGatewayMsg handler so around advice can run it through
 * proceed, reading the gateway, message and join point from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure49 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure49(Object[] args) {
        super(args);
    }

    /**
     * The run arguments are ignored: only the captured state is used, and null is returned.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody48((BareMetal2Gateway)state[0], (PrepareProvisionNetworkInGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
