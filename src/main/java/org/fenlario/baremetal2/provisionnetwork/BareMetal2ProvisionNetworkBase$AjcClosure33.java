/*
 * AspectJ around-closure that runs the base's access$3 body for a detach-from-cluster message and
 * a NoErrorCompletion once the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2ProvisionNetworkBase$AjcClosure33 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure33(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // Like the access$2 closure, it reads all four values from stored state by position and
        // ignores the ajcArgs passed to run.
        BareMetal2ProvisionNetworkBase.access$3_aroundBody32((BareMetal2ProvisionNetworkBase) state[0], (DetachBareMetal2ProvisionNetworkFromClusterMsg) state[1], (NoErrorCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
