/*
 * Closure that calls run_aroundBody2, which adds the LogSafeAspect wrapping, using the task from
 * args[0] of the run argument and the chain from index 1 of its stored array.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$6$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceBase$6$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$6.run_aroundBody2((BareMetal2InstanceBase$6) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
