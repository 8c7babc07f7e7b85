package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

// Runs the success body once the completion single call advice proceeds.
public class BareMetal2ChassisBase$1$1$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisBase$1$1$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The completion arrives in args[0], and the success body needs nothing else.
        BareMetal2ChassisBase$1$1.publishSuccess((BareMetal2ChassisBase$1$1) args[0]);
        return null;
    }
}
