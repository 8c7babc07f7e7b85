/*
 * Runs run_aroundBody0 of the delete task under LogSafeAspect's around advice. The task comes from
 * args[0] and the SyncTaskChain from state[1], the slot that run_aroundBody2 fills.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2ProvisionNetworkBase$6$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$6.run_aroundBody0((BareMetal2ProvisionNetworkBase$6)args[0], (SyncTaskChain)state[1]);
        return null;
    }
}
