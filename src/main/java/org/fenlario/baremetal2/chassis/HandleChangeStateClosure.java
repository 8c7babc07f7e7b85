/*
 * An AspectJ around closure whose run reads the chassis, the internal change-state message and the
 * join point from state slots 0 to 2. It passes them to BareMetal2ChassisBase.handle_aroundBody6
 * and returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleChangeStateClosure extends AroundClosure {

    public HandleChangeStateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = super.state;
        BareMetal2ChassisBase.handle_aroundBody6((BareMetal2ChassisBase)state[0], (ChangeBareMetal2ChassisStateMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
