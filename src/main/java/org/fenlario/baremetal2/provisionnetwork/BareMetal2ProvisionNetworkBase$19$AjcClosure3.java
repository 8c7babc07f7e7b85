/*
 * Around-closure that the async-backup advice runs for an IP allocation: it calls run_aroundBody2
 * with the task from args slot 0 and the chain from stored state slot 1.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2ProvisionNetworkBase$19$AjcClosure3 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$19$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2ProvisionNetworkBase$19.run_aroundBody2((BareMetal2ProvisionNetworkBase$19) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
