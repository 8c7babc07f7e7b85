/*
 * Closure that runs BareMetal2ChassisManagerImpl.handle_aroundBody0 with its captured state, read
 * as manager, ReleaseBareMetal2ChassisMsg and JoinPoint. Whoever builds the state array must keep
 * that order, or the casts throw ClassCastException. It returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.handle_aroundBody0((BareMetal2ChassisManagerImpl) state[0], (ReleaseBareMetal2ChassisMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
