/*
 * Lets around advice proceed into destroyProvisionNetwork_aroundBody54, passing the gateway, the
 * destroy message, a NoErrorCompletion and the join point taken from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure55 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure55(Object[] args) {
        super(args);
    }

    /**
     * Returns null, and the args parameter is not read.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.destroyProvisionNetwork_aroundBody54((BareMetal2Gateway)state[0], (DestroyProvisionNetworkInGatewayMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
