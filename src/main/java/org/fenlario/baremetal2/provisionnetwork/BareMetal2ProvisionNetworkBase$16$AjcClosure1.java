/*
 * Around-advice closure used by the single-call advice in success_aroundBody2; proceeding runs
 * success_aroundBody0, which publishes the success event.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$16$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$16$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        BareMetal2ProvisionNetworkBase$16.success_aroundBody0((BareMetal2ProvisionNetworkBase$16) args[0]);
        return null;
    }
}
