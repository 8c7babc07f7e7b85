/*
 * Lets around advice resume access$11_aroundBody90, passing the gateway, an
 * AttachBareMetal2GatewayToClusterMsg, a NoErrorCompletion and the join point from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure91 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure91(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is unused, and the call's outcome is not returned; run gives back only
     * null.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.access$11_aroundBody90((BareMetal2Gateway)state[0], (AttachBareMetal2GatewayToClusterMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
