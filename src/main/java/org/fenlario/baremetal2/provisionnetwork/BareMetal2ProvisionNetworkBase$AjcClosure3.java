/*
 * AspectJ around-closure that runs the base's handler for the API message deleting a provision
 * network once the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$AjcClosure3 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The base, the delete message and the join point come from the state array at indexes 0,
        // 1 and 2; ajcArgs is not read.
        BareMetal2ProvisionNetworkBase.handle_aroundBody2((BareMetal2ProvisionNetworkBase) state[0], (APIDeleteBareMetal2ProvisionNetworkMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
