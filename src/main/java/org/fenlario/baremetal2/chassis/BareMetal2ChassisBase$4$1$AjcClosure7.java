package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

// Runs the single call wrapped failure body once the async backup advice proceeds.
public class BareMetal2ChassisBase$4$1$AjcClosure7 extends AroundClosure {
    public BareMetal2ChassisBase$4$1$AjcClosure7(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The error code in state slot 1 is the one passed to fail, and it is forwarded unchanged.
        BareMetal2ChassisBase$4$1.completeFailure((BareMetal2ChassisBase$4$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
