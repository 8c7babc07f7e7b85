/*
 * Wraps PowerOnCompletion.completeFailure in an AroundClosure, taking the completion from args[0]
 * and the ErrorCode from state[1].
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PowerOnCompletionCompleteFailureClosure extends AroundClosure {
    public PowerOnCompletionCompleteFailureClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PowerOnCompletion.completeFailure((PowerOnCompletion) args[0], (ErrorCode) state[1]);
        return null;

    }
}
