/*
 * Defers the DetachProvisionNicToBondingMsg handler so around advice can run it on proceed, with
 * the gateway, message and join point captured in state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.DetachProvisionNicToBondingMsg;

public class BareMetal2Gateway$AjcClosure9 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure9(Object[] args) {
        super(args);
    }

    /**
     * Returns null, since handle_aroundBody8 yields no value.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody8((BareMetal2Gateway)state[0], (DetachProvisionNicToBondingMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
