/*
 * Around closure that AsyncBackupAspect proceeds through to reach run_aroundBody2, the
 * LogSafeAspect layer.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2IpmiChassisBase$9$AjcClosure3 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the chain from state[1], where run placed it, and returns null for the void body.
        BareMetal2IpmiChassisBase$9.run_aroundBody2(((BareMetal2IpmiChassisBase$9)args[0]), ((SyncTaskChain)state[1]));
        return null;
    }
    public BareMetal2IpmiChassisBase$9$AjcClosure3(Object[] args) {
        super(args);
    }
}
