/*
 * Inner closure for LogSafeAspect's around advice on the allocation task; run takes the task from
 * args[0] and the SyncTaskChain from state[1] and runs the allocation body run_aroundBody0.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2ChassisManagerImpl$11$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$11$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$11.run_aroundBody0((BareMetal2ChassisManagerImpl$11) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
