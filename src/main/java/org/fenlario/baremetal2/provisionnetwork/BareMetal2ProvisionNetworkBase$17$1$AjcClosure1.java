/*
 * Around-advice closure the single-call advice proceeds through; it runs done_aroundBody0, which
 * advances the task chain.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$17$1$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$17$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        BareMetal2ProvisionNetworkBase$17$1.done_aroundBody0((BareMetal2ProvisionNetworkBase$17$1) args[0]);
        return null;
    }
}
