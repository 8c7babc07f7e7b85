/*
 * Around closure given to AsyncBackupAspect by run. It calls run_aroundBody2 with the chain from
 * slot 1 of its state, so the log-safe wrapping happens inside the backup advice.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$3$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceBase$3$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$3.run_aroundBody2((BareMetal2InstanceBase$3) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
