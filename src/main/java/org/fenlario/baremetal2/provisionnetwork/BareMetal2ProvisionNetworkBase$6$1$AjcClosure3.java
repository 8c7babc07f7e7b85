/*
 * Runs done_aroundBody2 of the $6$1 completion under AsyncBackupAspect's around advice, which then
 * places the single-call advice around the real body.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$6$1$AjcClosure3 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$6$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$6$1.done_aroundBody2((BareMetal2ProvisionNetworkBase$6$1)args[0]);
        return null;
    }
}
