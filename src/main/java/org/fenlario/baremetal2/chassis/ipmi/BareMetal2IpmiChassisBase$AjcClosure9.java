/*
 * Around closure holding the chassis, a Completion and a join point for the advised
 * powerOffBareMetal2Chassis call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2IpmiChassisBase$AjcClosure9 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unlike power on and reset, no String slot is read, only the completion.
        BareMetal2IpmiChassisBase.powerOffBareMetal2Chassis_aroundBody8(((BareMetal2IpmiChassisBase)state[0]), ((Completion)state[1]), ((JoinPoint)state[2]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure9(Object[] args) {
        super(args);
    }
}
