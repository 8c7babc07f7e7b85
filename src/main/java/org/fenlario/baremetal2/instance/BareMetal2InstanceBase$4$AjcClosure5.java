/*
 * Around closure whose run calls BareMetal2InstanceBase$4.fail_aroundBody4. It takes the target
 * from the run arguments and the error code from slot 1 of the state captured at construction.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$4$AjcClosure5 extends AroundClosure {
    public BareMetal2InstanceBase$4$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$4.fail_aroundBody4((BareMetal2InstanceBase$4) args[0], (ErrorCode) state[1]);
        return null;
    }
}
