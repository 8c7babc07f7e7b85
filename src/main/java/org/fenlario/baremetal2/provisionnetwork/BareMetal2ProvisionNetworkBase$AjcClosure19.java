/*
 * AspectJ around-closure that runs the base's handler for the API message detaching a provision
 * network from a cluster.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$AjcClosure19 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure19(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The base, message and join point come only from the stored state, at indexes 0, 1 and 2;
        // ajcArgs is ignored.
        BareMetal2ProvisionNetworkBase.handle_aroundBody18((BareMetal2ProvisionNetworkBase) state[0], (APIDetachBareMetal2ProvisionNetworkFromClusterMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
