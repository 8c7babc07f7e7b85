/*
 * Wraps a call to BareMetal2IpmiChassisBase$11.run_aroundBody2 as an AroundClosure, reading the
 * target from args[0] and the SyncTaskChain from state[1].
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2IpmiChassisBase$11RunClosure3 extends AroundClosure {
    public BareMetal2IpmiChassisBase$11RunClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The return value is always null because the wrapped body returns nothing.
        BareMetal2IpmiChassisBase$11.run_aroundBody2((BareMetal2IpmiChassisBase$11) args[0], (SyncTaskChain) state[1]);
        return null;

    }
}
