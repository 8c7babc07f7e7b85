/*
 * Around-advice closure that, when the advice proceeds, calls the done handler's body with the
 * handler taken from args[0] and the data map taken from its own state at index 1.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$14$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$14$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$14.handle_aroundBody0((BareMetal2ProvisionNetworkBase$14) args[0], (Map) state[1]);
        return null;
    }
}
