/*
 * Wraps PowerOffCompletion.logSuccess in an AroundClosure, taking the completion from args[0]; the
 * captured state is not used.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;

public class PowerOffCompletionLogSuccessClosure extends AroundClosure {
    public PowerOffCompletionLogSuccessClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PowerOffCompletion.logSuccess((PowerOffCompletion) args[0]);
        return null;

    }
}
