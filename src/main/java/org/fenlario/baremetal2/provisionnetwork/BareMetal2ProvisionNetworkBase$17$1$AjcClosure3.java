/*
 * Around-advice closure that done() hands to the AsyncBackup advice; proceeding runs
 * done_aroundBody2.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$17$1$AjcClosure3 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$17$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        BareMetal2ProvisionNetworkBase$17$1.done_aroundBody2((BareMetal2ProvisionNetworkBase$17$1) args[0]);
        return null;
    }
}
