/*
 * Lets the around advice on DeleteNicRefsCompletion.done go on into doneBody, the static method
 * that does that completion's work.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven body of DeleteNicRefsCompletion.done
public class DeleteNicRefsClosure extends AroundClosure {
    public DeleteNicRefsClosure(java.lang.Object[] state) {
        super(state);
    }

    public Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // The completion is read from slot 0 of the array passed in and the error list from slot 1
        // of the stored array, in the order done packed them.
        org.fenlario.baremetal2.instance.DeleteNicRefsCompletion.doneBody(((org.fenlario.baremetal2.instance.DeleteNicRefsCompletion) (state[0])), ((org.fenlario.header.errorcode.ErrorCodeList) (state1[1])));
        return null;
    }
}
