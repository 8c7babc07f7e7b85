/*
 * Around-closure that the async-backup advice runs for a detach success: it calls
 * success_aroundBody2, which adds the single-call layer, and returns null.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$18$AjcClosure3 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$18$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2ProvisionNetworkBase$18.success_aroundBody2((BareMetal2ProvisionNetworkBase$18) args[0]);
        return null;
    }
}
