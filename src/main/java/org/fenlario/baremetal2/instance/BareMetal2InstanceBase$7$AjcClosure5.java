/*
 * Closure that calls fail_aroundBody4, the body that publishes the error event, with the
 * completion from args[0] and the error code stored at index 1.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$7$AjcClosure5 extends AroundClosure {
    public BareMetal2InstanceBase$7$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$7.fail_aroundBody4((BareMetal2InstanceBase$7) args[0], (ErrorCode) state[1]);
        return null;
    }
}
