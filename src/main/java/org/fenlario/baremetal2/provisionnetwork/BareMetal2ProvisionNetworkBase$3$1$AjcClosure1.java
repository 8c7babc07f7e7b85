/*
 * Innermost success closure of BareMetal2ProvisionNetworkBase$3$1. When the single-call advice
 * proceeds, run calls success_aroundBody0 with the completion found in args[0].
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$3$1$AjcClosure1 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$3$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) super.state);
        BareMetal2ProvisionNetworkBase$3$1.success_aroundBody0((BareMetal2ProvisionNetworkBase$3$1) args[0]);
        return null;
    }
}
