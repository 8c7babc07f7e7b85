/*
 * AroundClosure that, when run, casts a four-element stored state to gateway,
 * DetachBareMetal2GatewayFromClusterMsg, NoErrorCompletion and JoinPoint and calls
 * detachGatewayFromCluster_aroundBody44, ignoring its own arguments and returning null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure45 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure45(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.detachGatewayFromCluster_aroundBody44((BareMetal2Gateway)state[0], (DetachBareMetal2GatewayFromClusterMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
