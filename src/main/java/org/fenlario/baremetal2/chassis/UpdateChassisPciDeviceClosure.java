/*
 * An AspectJ around closure whose run reads five state slots in this order: the chassis, the PCI
 * device update message, its event, a Completion and a join point. It passes them to
 * BareMetal2ChassisBase.updateChassisPciDevice_aroundBody2 and returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class UpdateChassisPciDeviceClosure extends AroundClosure {

    public UpdateChassisPciDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = super.state;
        BareMetal2ChassisBase.updateChassisPciDevice_aroundBody2((BareMetal2ChassisBase)state[0], (APIUpdateBareMetal2ChassisPciDeviceMsg) state[1], (APIUpdateBareMetal2ChassisPciDeviceEvent) state[2], (Completion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
