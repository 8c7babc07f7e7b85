/*
 * Closure handed to the log safe advice. run takes the task from args[0] and the chain from
 * captured state slot 1, then calls runUpdate to start the PCI device update.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

// Runs the update body once the log safe advice proceeds.
public class BareMetal2ChassisBase$1$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisBase$1$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisBase$1.runUpdate((BareMetal2ChassisBase$1) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
