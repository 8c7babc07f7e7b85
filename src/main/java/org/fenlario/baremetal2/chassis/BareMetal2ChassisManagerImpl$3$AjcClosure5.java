/*
 * Failure-path closure: run takes the BareMetal2ChassisManagerImpl$3 from args[0] and the
 * ErrorCode from state[1], calls fail_aroundBody4 with them, and returns null.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ChassisManagerImpl$3$AjcClosure5 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$3$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$3.fail_aroundBody4((BareMetal2ChassisManagerImpl$3) args[0], (ErrorCode) state[1]);
        return null;
    }
}
