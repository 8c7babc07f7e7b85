/*
 * Lets around advice run the $7 success body success_aroundBody0. It reads only the $7 instance,
 * from args[0].
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$7$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$7.success_aroundBody0((BareMetal2ProvisionNetworkBase$7)args[0]);
        return null;
    }
}
