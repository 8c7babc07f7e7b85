package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

// Runs the log safe wrapped body once the async backup advice proceeds.
public class BareMetal2ChassisBase$3$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisBase$3$AjcClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // Proceeding enters the log safe advice, which then runs the state change with the same
        // chain.
        BareMetal2ChassisBase$3.runSafe((BareMetal2ChassisBase$3) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
