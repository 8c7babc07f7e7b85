/*
 * Runs done_aroundBody0 of the $6$1 completion as the innermost step, under
 * CompletionSingleCallAspect's around advice. It reads only args[0].
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ProvisionNetworkBase$6$1$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$6$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$6$1.done_aroundBody0((BareMetal2ProvisionNetworkBase$6$1)args[0]);
        return null;
    }
}
