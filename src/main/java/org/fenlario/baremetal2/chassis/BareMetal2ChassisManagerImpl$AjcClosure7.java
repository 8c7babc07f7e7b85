/*
 * Forwards to handle_aroundBody6 for an APICheckBareMetal2ChassisConfigFileMsg. The manager is in
 * slot 0, the message in slot 1 and the JoinPoint in slot 2; a mismatch throws ClassCastException.
 * It returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$AjcClosure7 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.handle_aroundBody6((BareMetal2ChassisManagerImpl) state[0], (APICheckBareMetal2ChassisConfigFileMsg) state[1], (JoinPoint) state[2]);
        return null;
    }
}
