/*
 * AspectJ around-closure that runs the base's handler for the provision network state-change API
 * message once the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // All three arguments come from the state array fixed at construction and ajcArgs is
        // ignored, so the order (base, message, join point) must match the array's builder.
        BareMetal2ProvisionNetworkBase.handle_aroundBody0((BareMetal2ProvisionNetworkBase) state[0], (APIChangeBareMetal2ProvisionNetworkStateMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
