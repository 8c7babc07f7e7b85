/*
 * Around closure holding the chassis, a Completion and a join point for the advised
 * inspectBareMetal2ChassisByIpmi call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2IpmiChassisBase$AjcClosure19 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The completion in state[1] is the same one passed in by callers such as the chain task's
        // run body.
        BareMetal2IpmiChassisBase.inspectBareMetal2ChassisByIpmi_aroundBody18(((BareMetal2IpmiChassisBase)state[0]), ((Completion)state[1]), ((JoinPoint)state[2]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure19(Object[] args) {
        super(args);
    }
}
