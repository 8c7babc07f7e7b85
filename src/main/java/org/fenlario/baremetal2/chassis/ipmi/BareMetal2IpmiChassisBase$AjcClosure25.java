/*
 * Around closure holding the chassis, a PingBareMetal2ChassisMsg and a join point for an advised
 * handler call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.chassis.PingBareMetal2ChassisMsg;

public class BareMetal2IpmiChassisBase$AjcClosure25 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts state[0..2] in order for handle_aroundBody24 and returns null because the handler
        // is void.
        BareMetal2IpmiChassisBase.handle_aroundBody24(((BareMetal2IpmiChassisBase)state[0]), ((PingBareMetal2ChassisMsg)state[1]), ((JoinPoint)state[2]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure25(Object[] args) {
        super(args);
    }
}
