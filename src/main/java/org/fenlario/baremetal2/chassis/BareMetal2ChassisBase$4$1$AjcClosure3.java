package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

// Runs the single call wrapped success body once the async backup advice proceeds.
public class BareMetal2ChassisBase$4$1$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisBase$4$1$AjcClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // Proceeding here enters the single call advice, so success passes through both wrappers.
        BareMetal2ChassisBase$4$1.completeSuccess((BareMetal2ChassisBase$4$1) args[0]);
        return null;
    }
}
