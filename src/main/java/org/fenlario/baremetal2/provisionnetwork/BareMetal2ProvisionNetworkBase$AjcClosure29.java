/*
 * AspectJ around-closure that runs the base's access$1 body for a deletion message and a
 * NoErrorCompletion once the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2ProvisionNetworkBase$AjcClosure29 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure29(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // Values are cast from stored state by position: base, deletion message, completion, join
        // point; a mismatch in the array's order would fail the casts with a ClassCastException.
        BareMetal2ProvisionNetworkBase.access$1_aroundBody28((BareMetal2ProvisionNetworkBase) state[0], (BareMetal2ProvisionNetworkDeletionMsg) state[1], (NoErrorCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
