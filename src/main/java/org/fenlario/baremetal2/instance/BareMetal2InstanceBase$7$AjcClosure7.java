/*
 * Closure that calls fail_aroundBody6, which adds the CompletionSingleCallAspect wrapping, with
 * the completion from args[0] and the error code from index 1 of its stored array.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$7$AjcClosure7 extends AroundClosure {
    public BareMetal2InstanceBase$7$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$7.fail_aroundBody6((BareMetal2InstanceBase$7) args[0], (ErrorCode) state[1]);
        return null;
    }
}
