/*
 * Innermost closure of the failure path; run calls fail_aroundBody4 with the completion from the
 * passed array and the error code from state slot 1.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$18$AjcClosure5 extends AroundClosure {
    public BareMetal2InstanceBase$18$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$18.fail_aroundBody4((BareMetal2InstanceBase$18)args[0], (ErrorCode)state[1]);
        return null;
    }
}
