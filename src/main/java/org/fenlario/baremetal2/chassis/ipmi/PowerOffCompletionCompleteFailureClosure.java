/*
 * Wraps PowerOffCompletion.completeFailure in an AroundClosure: the completion comes from args[0]
 * and the ErrorCode from state[1].
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class PowerOffCompletionCompleteFailureClosure extends AroundClosure {
    public PowerOffCompletionCompleteFailureClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PowerOffCompletion.completeFailure((PowerOffCompletion) args[0], (ErrorCode) state[1]);
        return null;

    }
}
