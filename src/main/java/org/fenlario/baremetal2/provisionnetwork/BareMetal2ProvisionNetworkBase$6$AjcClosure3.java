/*
 * Runs run_aroundBody2 of the delete task under AsyncBackupAspect's around advice. The chain is
 * read from state[1], which run fills before it creates this closure.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2ProvisionNetworkBase$6$AjcClosure3 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$6$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$6.run_aroundBody2((BareMetal2ProvisionNetworkBase$6)args[0], (SyncTaskChain)state[1]);
        return null;
    }
}
