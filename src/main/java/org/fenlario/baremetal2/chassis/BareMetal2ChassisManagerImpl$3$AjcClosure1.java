/*
 * Inner success-path closure: run casts args[0] to BareMetal2ChassisManagerImpl$3 and state[1] to
 * a List, passes both to success_aroundBody0, and returns null.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$3$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$3.success_aroundBody0((BareMetal2ChassisManagerImpl$3) args[0], (List) state[1]);
        return null;
    }
}
