/*
 * Forwards to handle_aroundBody16 for an AddBareMetal2ChassisMsg. It unpacks manager, message and
 * JoinPoint from the captured state in that order, which the caller must match. It always returns
 * null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure17 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.handle_aroundBody16((BareMetal2ChassisManagerImpl) state[0], (AddBareMetal2ChassisMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
