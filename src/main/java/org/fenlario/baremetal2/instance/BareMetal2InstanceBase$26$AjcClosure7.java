/*
 * Around closure handed to AsyncBackupAspect by fail; running it calls fail_aroundBody6, so the
 * single-call wrapping happens inside the backup advice.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$26$AjcClosure7 extends AroundClosure {
    public BareMetal2InstanceBase$26$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 of the run arguments is the completion, and slot 1 of the captured state is the
        // error code.
        BareMetal2InstanceBase$26.fail_aroundBody6((BareMetal2InstanceBase$26) args[0], (ErrorCode) state[1]);
        return null;
    }
}
