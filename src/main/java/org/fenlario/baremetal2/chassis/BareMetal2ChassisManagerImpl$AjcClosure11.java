/*
 * Runs handle_aroundBody10 for a BatchAddBareMetal2ChassisMsg. The captured state holds manager,
 * message and JoinPoint in slots 0 to 2, and a different order makes the casts throw. It returns
 * null because the body is void.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure11 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.handle_aroundBody10((BareMetal2ChassisManagerImpl) state[0], (BatchAddBareMetal2ChassisMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
