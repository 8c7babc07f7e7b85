package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

// Runs the failure body once the completion single call advice proceeds.
public class BareMetal2ChassisBase$1$1$AjcClosure5 extends AroundClosure {
    public BareMetal2ChassisBase$1$1$AjcClosure5(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The completion comes from args[0], and the error code from state slot 1, captured when
        // fail was called.
        BareMetal2ChassisBase$1$1.publishFailure((BareMetal2ChassisBase$1$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
