/*
 * Runs lambda$1_aroundBody30 with seven captured values. They are the manager, a list, a
 * BareMetal2ChassisFactory, a second list, the AddBareMetal2ChassisMsg, a WhileCompletion and the
 * JoinPoint, in slots 0 to 6. Both lists are raw List types, so only the slot order separates
 * them. It returns null.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

public class BareMetal2ChassisManagerImpl$AjcClosure31 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$AjcClosure31(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) super.state;
        org.fenlario.baremetal2.chassis.BareMetal2ChassisManagerImpl.lambda$1_aroundBody30((BareMetal2ChassisManagerImpl) state[0], (List) state[1], (BareMetal2ChassisFactory) state[2], (List) state[3], (AddBareMetal2ChassisMsg) state[4], (WhileCompletion) state[5], (JoinPoint) state[6]);
        return null;
    }
}
