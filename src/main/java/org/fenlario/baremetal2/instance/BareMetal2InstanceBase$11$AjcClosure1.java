/*
 * Closure that LogSafeAspect advice runs for the detach task. It takes the task from the advice
 * arguments and the chain from state slot 1, then calls run_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$11$AjcClosure1 extends AroundClosure {

    public BareMetal2InstanceBase$11$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2InstanceBase$11.run_aroundBody0((BareMetal2InstanceBase$11) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
