/*
 * Wraps PowerOnCompletion.completeSuccess in an AroundClosure, taking the completion from args[0];
 * the captured state is not used.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;

public class PowerOnCompletionCompleteSuccessClosure extends AroundClosure {
    public PowerOnCompletionCompleteSuccessClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PowerOnCompletion.completeSuccess((PowerOnCompletion) args[0]);
        return null;

    }
}
