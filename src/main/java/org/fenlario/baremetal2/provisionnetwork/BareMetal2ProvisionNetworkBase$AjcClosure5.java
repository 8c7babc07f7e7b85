/*
 * Closure whose run unpacks a network base, a deletion message and a JoinPoint from its state
 * array and calls the matching handle helper on BareMetal2ProvisionNetworkBase.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$AjcClosure5 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure5(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        // Slot order 0, 1, 2 must match how the state array was built; null is returned whatever
        // the helper does.
        BareMetal2ProvisionNetworkBase.handle_aroundBody4(((BareMetal2ProvisionNetworkBase) state[0]), ((BareMetal2ProvisionNetworkDeletionMsg) state[1]), ((JoinPoint) state[2]));
        return null;
    }
}
