/*
 * Lets the backup aspect proceed into the guarded failure path: run takes the completion from
 * args[0] and the error from saved state slot 1, then calls fail_aroundBody6.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ChassisManagerImpl$7$AjcClosure7 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$7$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$7.fail_aroundBody6((BareMetal2ChassisManagerImpl$7) args[0], (ErrorCode) state[1]);
        return null;
    }
}
