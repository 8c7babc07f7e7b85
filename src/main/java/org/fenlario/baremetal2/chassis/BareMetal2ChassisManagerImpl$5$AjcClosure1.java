/*
 * Lets advice proceed into the loop-finished body: run takes the completion from args[0] and the
 * error list from slot 1 of the saved state, then calls done_aroundBody0.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class BareMetal2ChassisManagerImpl$5$AjcClosure1 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$5.done_aroundBody0((BareMetal2ChassisManagerImpl$5) args[0], (ErrorCodeList) state[1]);
        return null;
    }
}
