/*
 * Around closure for the advised checkHardwareInfo call, holding the chassis and a String.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2IpmiChassisBase$AjcClosure23 extends AroundClosure {
    public Object run(Object[] args) {
        Object[] state = this.state;
        // No join point is captured here, so only two state slots are read.
        BareMetal2IpmiChassisBase.checkHardwareInfo_aroundBody22(((BareMetal2IpmiChassisBase)state[0]), ((String)state[1]));
        return null;
    }
    public BareMetal2IpmiChassisBase$AjcClosure23(Object[] args) {
        super(args);
    }
}
