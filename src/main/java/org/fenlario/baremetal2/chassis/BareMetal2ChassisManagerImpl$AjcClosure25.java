/*
 * Forwards to handle_aroundBody24 for an AllocateBareMetal2ChassisMsg. It reads the manager,
 * message and JoinPoint from state slots 0, 1 and 2, and a different order fails the casts. It
 * returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure25 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure25(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.handle_aroundBody24((BareMetal2ChassisManagerImpl) state[0], (AllocateBareMetal2ChassisMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
