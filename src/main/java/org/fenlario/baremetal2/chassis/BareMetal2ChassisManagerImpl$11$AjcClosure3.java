/*
 * Outer closure for AsyncBackupAspect's around advice on the allocation task; run passes the task
 * in args[0] and the chain in state[1] to run_aroundBody2, which adds the LogSafeAspect layer.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2ChassisManagerImpl$11$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$11$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$11.run_aroundBody2((BareMetal2ChassisManagerImpl$11) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
