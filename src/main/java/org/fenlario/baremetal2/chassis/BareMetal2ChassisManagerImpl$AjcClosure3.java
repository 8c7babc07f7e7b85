/*
 * Forwards to handle_aroundBody2 for an APIGetBareMetal2SupportedBootModeMsg. The captured state
 * holds manager, message and JoinPoint in slots 0 to 2, and the casts fail if that order changes.
 * It returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.handle_aroundBody2((BareMetal2ChassisManagerImpl) state[0], (APIGetBareMetal2SupportedBootModeMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
