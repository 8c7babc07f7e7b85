/*
 * Around closure holding the chassis, an internal PowerOffBareMetal2ChassisMsg and a join point
 * for an advised handler call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.chassis.PowerOffBareMetal2ChassisMsg;

public class BareMetal2IpmiChassisBase$AjcClosure7 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts state[0..2] in order for handle_aroundBody6 and returns null for the void handler.
        BareMetal2IpmiChassisBase.handle_aroundBody6(((BareMetal2IpmiChassisBase)state[0]), ((PowerOffBareMetal2ChassisMsg)state[1]), ((JoinPoint)state[2]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure7(Object[] args) {
        super(args);
    }
}
