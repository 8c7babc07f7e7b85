/*
 * Runs createBareMetal2InstanceNonReboot_aroundBody22 with five captured values. These are the
 * manager, the BareMetal2ChassisVO, the AddBareMetal2ChassisMsg, the ReturnValueCompletion and the
 * JoinPoint, in slots 0 to 4. The chassis record sits before the message, so callers must fill the
 * array in exactly that order. It returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class BareMetal2ChassisManagerImpl$AjcClosure23 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure23(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.createBareMetal2InstanceNonReboot_aroundBody22((BareMetal2ChassisManagerImpl) state[0], (BareMetal2ChassisVO) state[1], (AddBareMetal2ChassisMsg) state[2], (ReturnValueCompletion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
