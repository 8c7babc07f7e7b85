/*
 * Around closure that LogSafeAspect proceeds through to reach run_aroundBody0, where the task does
 * its real work.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2IpmiChassisBase$9$AjcClosure1 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The task comes from args[0] and the chain from state[1]; it returns null because the
        // body is void.
        BareMetal2IpmiChassisBase$9.run_aroundBody0(((BareMetal2IpmiChassisBase$9)args[0]), ((SyncTaskChain)state[1]));
        return null;
    }
    public BareMetal2IpmiChassisBase$9$AjcClosure1(Object[] args) {
        super(args);
    }
}
