/*
 * Around-advice closure whose run calls fail_aroundBody6 with the BareMetal2InstanceBase$11$1
 * instance from its first argument and the ErrorCode held in its stored state, then returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$11$1$AjcClosure7 extends AroundClosure {
    public BareMetal2InstanceBase$11$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);

        BareMetal2InstanceBase$11$1.fail_aroundBody6((BareMetal2InstanceBase$11$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
