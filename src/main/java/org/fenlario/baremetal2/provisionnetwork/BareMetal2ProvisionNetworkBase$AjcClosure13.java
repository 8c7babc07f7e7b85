/*
 * AspectJ around-closure that runs the base's handler for the API message attaching a provision
 * network to a cluster.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$AjcClosure13 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure13(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The base, message and join point are read from the state array in that order; the
        // arguments passed to run are not used.
        BareMetal2ProvisionNetworkBase.handle_aroundBody12((BareMetal2ProvisionNetworkBase) state[0], (APIAttachBareMetal2ProvisionNetworkToClusterMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
