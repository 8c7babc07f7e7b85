/*
 * Lets the single-call aspect proceed into the failure body: run takes the completion from args[0]
 * and the error from saved state slot 1, then calls fail_aroundBody4.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ChassisManagerImpl$7$AjcClosure5 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$7$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$7.fail_aroundBody4((BareMetal2ChassisManagerImpl$7) args[0], (ErrorCode) state[1]);
        return null;
    }
}
