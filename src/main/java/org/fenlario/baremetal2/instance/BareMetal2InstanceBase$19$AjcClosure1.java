/*
 * Innermost closure of the update task; run calls run_aroundBody0, which applies the update, with
 * the task from the passed array and the SyncTaskChain from state slot 1.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$19$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$19$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$19.run_aroundBody0((BareMetal2InstanceBase$19)args[0], (SyncTaskChain)state[1]);
        return null;
    }
}
