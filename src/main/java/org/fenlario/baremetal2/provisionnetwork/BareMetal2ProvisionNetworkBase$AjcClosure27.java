/*
 * AspectJ around-closure that runs the base's handler for the IP address allocation message once
 * the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$AjcClosure27 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure27(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The base, the allocation message and the join point are taken from the stored state in
        // that order, and the arguments passed to run are ignored.
        BareMetal2ProvisionNetworkBase.handle_aroundBody26((BareMetal2ProvisionNetworkBase) state[0], (BareMetal2ProvisionNetworkAllocateIpAddressMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
