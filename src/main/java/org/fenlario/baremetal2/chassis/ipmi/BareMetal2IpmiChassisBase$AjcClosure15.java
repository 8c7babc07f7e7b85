/*
 * Around closure holding the chassis, an APIGetBareMetal2ChassisPowerStatusMsg and a join point
 * for an advised handler call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.chassis.APIGetBareMetal2ChassisPowerStatusMsg;

public class BareMetal2IpmiChassisBase$AjcClosure15 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts state[0..2] in order for handle_aroundBody14; null is returned because the handler
        // replies rather than returning.
        BareMetal2IpmiChassisBase.handle_aroundBody14(((BareMetal2IpmiChassisBase)state[0]), ((APIGetBareMetal2ChassisPowerStatusMsg)state[1]), ((JoinPoint)state[2]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure15(Object[] args) {
        super(args);
    }
}
