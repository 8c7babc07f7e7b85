/*
 * Closure that lets advice proceed into the deletion helper of BareMetal2ProvisionNetworkBase,
 * passing the deletion message, its completion callback and the JoinPoint.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2ProvisionNetworkBase$AjcClosure7 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure7(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        // The NoErrorCompletion in slot 2 is passed through as is, and null is returned whatever
        // the helper does.
        BareMetal2ProvisionNetworkBase.deleteProvisionNetwork_aroundBody6(((BareMetal2ProvisionNetworkBase) state[0]), ((BareMetal2ProvisionNetworkDeletionMsg) state[1]), ((NoErrorCompletion) state[2]), ((JoinPoint) state[3]));
        return null;
    }
}
