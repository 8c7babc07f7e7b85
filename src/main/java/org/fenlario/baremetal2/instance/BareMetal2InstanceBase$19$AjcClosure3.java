/*
 * Closure that the update task's run gives to AsyncBackupAspect; run calls run_aroundBody2, which
 * wraps run_aroundBody0 in LogSafeAspect's around-advice, passing on the task and the chain.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$19$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceBase$19$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$19.run_aroundBody2((BareMetal2InstanceBase$19)args[0], (SyncTaskChain)state[1]);
        return null;
    }
}
