/*
 * An AspectJ around closure whose run reads the chassis, the bonding clean-up message and the join
 * point from state slots 0 to 2. It passes them to BareMetal2ChassisBase.handle_aroundBody14 and
 * returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleCleanUpBondingClosure extends AroundClosure {

    public HandleCleanUpBondingClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = super.state;
        BareMetal2ChassisBase.handle_aroundBody14((BareMetal2ChassisBase)state[0], (APICleanUpBareMetal2BondingMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
