/*
 * Around-closure that the single-call advice runs for a detach success: it calls
 * success_aroundBody0 with the callback from slot 0 and returns null.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$18$AjcClosure1 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$18$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2ProvisionNetworkBase$18.success_aroundBody0((BareMetal2ProvisionNetworkBase$18) args[0]);
        return null;
    }
}
