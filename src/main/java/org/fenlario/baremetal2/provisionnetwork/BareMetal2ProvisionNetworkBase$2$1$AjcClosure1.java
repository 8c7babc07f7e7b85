/*
 * Around-closure that calls success_aroundBody0 of BareMetal2ProvisionNetworkBase$2$1 with the
 * callback from args slot 0 and returns null.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$2$1$AjcClosure1 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2ProvisionNetworkBase$2$1.success_aroundBody0((BareMetal2ProvisionNetworkBase$2$1) args[0]);
        return null;
    }
}
