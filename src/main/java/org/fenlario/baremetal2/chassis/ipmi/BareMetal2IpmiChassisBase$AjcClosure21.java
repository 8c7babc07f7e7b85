/*
 * Around closure holding the chassis, a Completion and a join point for the advised
 * getHardwareInfo call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2IpmiChassisBase$AjcClosure21 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts state[0..2] in order for getHardwareInfo_aroundBody20 and returns null for the
        // void body.
        BareMetal2IpmiChassisBase.getHardwareInfo_aroundBody20(((BareMetal2IpmiChassisBase)state[0]), ((Completion)state[1]), ((JoinPoint)state[2]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure21(Object[] args) {
        super(args);
    }
}
