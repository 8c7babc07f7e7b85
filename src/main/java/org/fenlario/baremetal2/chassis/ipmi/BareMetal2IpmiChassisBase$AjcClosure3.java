/*
 * Around closure holding the chassis, a String, a Completion and a join point for the advised
 * powerOnBareMetal2Chassis call.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2IpmiChassisBase$AjcClosure3 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Its four state slots match the power-reset closure, with the String ahead of the
        // completion.
        BareMetal2IpmiChassisBase.powerOnBareMetal2Chassis_aroundBody2(((BareMetal2IpmiChassisBase)state[0]), ((String)state[1]), ((Completion)state[2]), ((JoinPoint)state[3]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure3(Object[] args) {
        super(args);
    }
}
