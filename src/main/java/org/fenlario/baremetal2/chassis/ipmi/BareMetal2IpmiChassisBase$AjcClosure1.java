/*
 * Around closure holding the chassis, an APIPowerOnBareMetal2ChassisMsg and a join point for an
 * advised handler call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.chassis.APIPowerOnBareMetal2ChassisMsg;

public class BareMetal2IpmiChassisBase$AjcClosure1 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Unpacks state in that order into handle_aroundBody0 and returns null because the handler
        // is void.
        BareMetal2IpmiChassisBase.handle_aroundBody0(((BareMetal2IpmiChassisBase)state[0]), ((APIPowerOnBareMetal2ChassisMsg)state[1]), ((JoinPoint)state[2]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure1(Object[] args) {
        super(args);
    }
}
