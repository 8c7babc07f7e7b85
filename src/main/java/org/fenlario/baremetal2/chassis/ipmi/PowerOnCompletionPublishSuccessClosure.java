/*
 * Wraps PowerOnCompletion.publishSuccess in an AroundClosure, taking the completion from args[0];
 * the captured state is not used.
 */
package org.fenlario.baremetal2.chassis.ipmi;

import org.aspectj.runtime.internal.AroundClosure;

public class PowerOnCompletionPublishSuccessClosure extends AroundClosure {
    public PowerOnCompletionPublishSuccessClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PowerOnCompletion.publishSuccess((PowerOnCompletion) args[0]);
        return null;

    }
}
