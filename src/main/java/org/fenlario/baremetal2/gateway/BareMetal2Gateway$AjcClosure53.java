/*
 * Wraps the handler for DestroyProvisionNetworkInGatewayMsg so around advice can run it on
 * proceed.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure53 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure53(Object[] args) {
        super(args);
    }

    /**
     * The slot order of gateway, message and join point must match how the state array was built.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody52((BareMetal2Gateway)state[0], (DestroyProvisionNetworkInGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
