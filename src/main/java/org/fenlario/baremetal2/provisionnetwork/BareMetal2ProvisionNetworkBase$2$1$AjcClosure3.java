/*
 * AspectJ around-advice closure for the success path of BareMetal2ProvisionNetworkBase$2$1. When
 * the async-backup advice proceeds, run passes the completion in args[0] to success_aroundBody2.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$2$1$AjcClosure3 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$2$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) super.state);
        BareMetal2ProvisionNetworkBase$2$1.success_aroundBody2((BareMetal2ProvisionNetworkBase$2$1) args[0]);
        return null;
    }
}
