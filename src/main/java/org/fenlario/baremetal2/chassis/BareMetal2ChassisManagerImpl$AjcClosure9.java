/*
 * Forwards to handle_aroundBody8 for an APIBatchAddBareMetal2ChassisMsg. It unpacks manager,
 * message and JoinPoint from the captured state in that fixed order. It always returns null
 * because the body is void.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure9 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.handle_aroundBody8((BareMetal2ChassisManagerImpl) state[0], (APIBatchAddBareMetal2ChassisMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
