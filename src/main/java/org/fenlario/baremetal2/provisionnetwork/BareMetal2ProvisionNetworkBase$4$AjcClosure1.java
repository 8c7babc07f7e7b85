/*
 * Lets AspectJ around advice run the body of the $4 done handler.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$4$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The handler comes from args[0] and the map from state[1], which matches the two-slot
        // array built in handle.
        BareMetal2ProvisionNetworkBase$4.handle_aroundBody0((BareMetal2ProvisionNetworkBase$4)args[0], (Map)state[1]);
        return null;
    }
}
