/*
 * Outer success-path closure: run passes the BareMetal2ChassisManagerImpl$3 in args[0] and the
 * List in state[1] to success_aroundBody2, then returns null.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$3$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$3$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$3.success_aroundBody2((BareMetal2ChassisManagerImpl$3) args[0], (List) state[1]);
        return null;
    }
}
