package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

// Runs the state change body once the log safe advice proceeds.
public class BareMetal2ChassisBase$3$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisBase$3$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The chain in state slot 1 must reach changeState, which calls next on it after replying.
        BareMetal2ChassisBase$3.changeState((BareMetal2ChassisBase$3) args[0], (SyncTaskChain) state[1]);
        return null;
    }
}
