/*
 * Wraps PowerOffCompletion.completeSuccess in an AroundClosure, taking the completion from
 * args[0]; the captured state is read but not used.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;

public class PowerOffCompletionCompleteSuccessClosure extends AroundClosure {
    public PowerOffCompletionCompleteSuccessClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PowerOffCompletion.completeSuccess((PowerOffCompletion) args[0]);
        return null;

    }
}
