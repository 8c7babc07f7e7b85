/*
 * Closure whose run unpacks a network base, an API update message and a JoinPoint from its state
 * array and calls the update handle helper.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$AjcClosure9 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure9(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        // The casts rely on the state order 0, 1, 2 that was set when the closure was built; null
        // is returned.
        BareMetal2ProvisionNetworkBase.handle_aroundBody8(((BareMetal2ProvisionNetworkBase) state[0]), ((APIUpdateBareMetal2ProvisionNetworkMsg) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
