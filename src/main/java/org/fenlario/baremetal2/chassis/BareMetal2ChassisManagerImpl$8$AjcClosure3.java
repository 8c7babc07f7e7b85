/*
 * Lets advice proceed into the task body: run takes the task from args[0] and the SyncTaskChain
 * from saved state slot 1, then calls run_aroundBody2.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2ChassisManagerImpl$8$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$8$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$8.run_aroundBody2((BareMetal2ChassisManagerImpl$8) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
