/*
 * Closure given to LogSafeAspect by run_aroundBody2; it calls run_aroundBody0 with the task from
 * args[0] and the chain from stored state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2Gateway$36$AjcClosure1 extends AroundClosure {

    public BareMetal2Gateway$36$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$36.run_aroundBody0((BareMetal2Gateway$36) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
