/*
 * Runs addBareMetal2Chassis_aroundBody20 with the manager, the AddBareMetal2ChassisMsg, the
 * ReturnValueCompletion and the JoinPoint, taken from state slots 0 to 3. Any other slot order
 * makes the casts throw ClassCastException. The result is reported through the completion, and run
 * returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class BareMetal2ChassisManagerImpl$AjcClosure21 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure21(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.addBareMetal2Chassis_aroundBody20((BareMetal2ChassisManagerImpl) state[0], (AddBareMetal2ChassisMsg) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
