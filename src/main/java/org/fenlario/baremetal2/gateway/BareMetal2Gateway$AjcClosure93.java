/*
 * Wraps access$12_aroundBody92 for around advice, reading the gateway, a
 * DetachBareMetal2GatewayFromClusterMsg, a NoErrorCompletion and the join point from state slots 0
 * to 3.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure93 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure93(Object[] args) {
        super(args);
    }

    /**
     * Returns null after the call and leaves args unread.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.access$12_aroundBody92((BareMetal2Gateway)state[0], (DetachBareMetal2GatewayFromClusterMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
