/*
 * Runs batchAddBareMetal2Chassis_aroundBody12 with four captured values in slots 0 to 3: manager,
 * BatchAddBareMetal2ChassisMsg, ReturnValueCompletion and JoinPoint. The array must follow this
 * order for the casts to succeed. The result of the body reaches the caller only through the
 * completion, so run returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.ReturnValueCompletion;

public class BareMetal2ChassisManagerImpl$AjcClosure13 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.batchAddBareMetal2Chassis_aroundBody12((BareMetal2ChassisManagerImpl) state[0], (BatchAddBareMetal2ChassisMsg) state[1], (ReturnValueCompletion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
