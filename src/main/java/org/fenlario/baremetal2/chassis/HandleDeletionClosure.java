/*
 * An AspectJ around closure whose run reads the chassis, the deletion message and the join point
 * from state slots 0 to 2. It passes them to BareMetal2ChassisBase.handle_aroundBody12 and returns
 * null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleDeletionClosure extends AroundClosure {

    public HandleDeletionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = super.state;
        BareMetal2ChassisBase.handle_aroundBody12((BareMetal2ChassisBase)state[0], (BareMetal2ChassisDeletionMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
