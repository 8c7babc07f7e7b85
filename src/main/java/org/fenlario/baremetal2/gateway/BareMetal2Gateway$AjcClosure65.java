/*
 * Wraps the ChangeBareMetal2InstanceDefaultNetworkMsg handler for around advice, unpacking the
 * gateway, message and join point from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure65 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure65(Object[] args) {
        super(args);
    }

    /**
     * Returns null, since the handler yields nothing.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody64((BareMetal2Gateway)state[0], (ChangeBareMetal2InstanceDefaultNetworkMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
