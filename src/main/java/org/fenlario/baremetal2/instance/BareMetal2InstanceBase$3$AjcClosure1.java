/*
 * Around closure given to LogSafeAspect in run_aroundBody2. Running it calls run_aroundBody0,
 * which hands the message and chain to the outer instance's chassis inspection.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2InstanceBase$3$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$3.run_aroundBody0((BareMetal2InstanceBase$3) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
