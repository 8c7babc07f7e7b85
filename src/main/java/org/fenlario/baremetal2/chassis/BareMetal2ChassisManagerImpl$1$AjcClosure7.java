/*
 * Outer failure-path closure for AsyncBackupAspect's around advice; run reads the completion from
 * args[0] and the ErrorCode from state[1], the slot that fail filled, and calls fail_aroundBody6
 * to add the inner advice layer.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ChassisManagerImpl$1$AjcClosure7 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$1.fail_aroundBody6((BareMetal2ChassisManagerImpl$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
