/*
 * Closure given to CompletionSingleCallAspect's around advice on the failure path; run takes the
 * completion from args[0] and the ErrorCode from state[1], where fail_aroundBody6 stored it, then
 * runs the reply body fail_aroundBody4.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ChassisManagerImpl$1$AjcClosure5 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$1.fail_aroundBody4((BareMetal2ChassisManagerImpl$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
