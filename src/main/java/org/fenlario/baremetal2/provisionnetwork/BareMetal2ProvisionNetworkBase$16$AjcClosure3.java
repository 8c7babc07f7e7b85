/*
 * Around-advice closure that success() hands to the AsyncBackup advice; proceeding runs
 * success_aroundBody2, the single-call wrapper.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$16$AjcClosure3 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$16$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        BareMetal2ProvisionNetworkBase$16.success_aroundBody2((BareMetal2ProvisionNetworkBase$16) args[0]);
        return null;
    }
}
