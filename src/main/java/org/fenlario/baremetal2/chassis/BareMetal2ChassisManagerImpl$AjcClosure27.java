/*
 * Calls releaseBareMetal2Chassis_aroundBody26. The manager it passes is the first element of the
 * array handed to run, cast to BareMetal2ChassisManagerImpl. It returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure27 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure27(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.releaseBareMetal2Chassis_aroundBody26((BareMetal2ChassisManagerImpl) args[0]);
        return null;
    }
}
