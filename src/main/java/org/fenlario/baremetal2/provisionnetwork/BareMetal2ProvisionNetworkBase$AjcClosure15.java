/*
 * AspectJ around-closure that runs the base's attach-to-cluster routine with its message and a
 * NoErrorCompletion once the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2ProvisionNetworkBase$AjcClosure15 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure15(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The four values come from the stored state array at indexes 0 to 3, so a wrong order
        // would fail the casts with a ClassCastException.
        BareMetal2ProvisionNetworkBase.attachProvisionNetworkToCluster_aroundBody14((BareMetal2ProvisionNetworkBase) state[0], (APIAttachBareMetal2ProvisionNetworkToClusterMsg) state[1], (NoErrorCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
