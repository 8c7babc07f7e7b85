/*
 * AspectJ around-advice closure that runs BareMetal2Gateway$6.run_aroundBody0, taking the task
 * from args[0] and the chain from state slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2Gateway$6$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway$6.run_aroundBody0((BareMetal2Gateway$6) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
