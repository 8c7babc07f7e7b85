/*
 * Lets the around advice on SuccessCompletion.done go on into doneBody with the completion and its
 * error list.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven body of SuccessCompletion.done
public class SuccessClosure extends AroundClosure {
    public SuccessClosure(java.lang.Object[] state) {
        super(state);
    }

    public Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // Slot 0 of the array passed in holds the completion, and slot 1 of the stored array holds
        // the error list.
        org.fenlario.baremetal2.instance.SuccessCompletion.doneBody(((org.fenlario.baremetal2.instance.SuccessCompletion) (state[0])), ((org.fenlario.header.errorcode.ErrorCodeList) (state1[1])));
        return null;
    }
}
