/*
 * Around-advice closure that, when the advice proceeds, calls $17's run_aroundBody0 with the
 * instance from args[0] and the SyncTaskChain kept in its state at index 1.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2ProvisionNetworkBase$17$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$17$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$17.run_aroundBody0((BareMetal2ProvisionNetworkBase$17) args[0],
                (SyncTaskChain) state[1]);
        return null;
    }
}
