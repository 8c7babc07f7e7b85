/*
 * AspectJ around-closure that runs the base's detach-from-cluster routine with its message and a
 * NoErrorCompletion once the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2ProvisionNetworkBase$AjcClosure23 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure23(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // All four arguments are cast from stored state by position; the completion at index 2 is
        // passed on as it is, for the routine to call when it is done.
        BareMetal2ProvisionNetworkBase.detachProvisionNetworkFromCluster_aroundBody22((BareMetal2ProvisionNetworkBase) state[0], (DetachBareMetal2ProvisionNetworkFromClusterMsg) state[1], (NoErrorCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
