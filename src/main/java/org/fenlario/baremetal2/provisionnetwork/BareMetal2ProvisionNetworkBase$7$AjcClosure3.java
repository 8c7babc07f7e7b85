/*
 * Lets around advice run success_aroundBody2 for $7. Like closure 1, it passes on just the
 * instance in args[0].
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$7$AjcClosure3 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$7$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$7.success_aroundBody2((BareMetal2ProvisionNetworkBase$7)args[0]);
        return null;
    }
}
