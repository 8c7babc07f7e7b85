/*
 * Closure that calls run_aroundBody0, the step that starts the instance, with the task from the
 * run argument args[0] and the chain stored at index 1 of its construction array.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$6$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$6$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$6.run_aroundBody0((BareMetal2InstanceBase$6) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
