/*
 * AroundClosure that, when run, casts a four-element stored state to gateway,
 * AttachBareMetal2GatewayToClusterMsg, NoErrorCompletion and JoinPoint and calls
 * attachGatewayToCluster_aroundBody36, returning null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure37 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure37(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.attachGatewayToCluster_aroundBody36((BareMetal2Gateway)state[0], (AttachBareMetal2GatewayToClusterMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
