/*
 * Lets the around advice on DetachNicCallBack.run go on into runBody with the callback and its
 * reply.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven body of DetachNicCallBack.run
public class DetachNicClosure extends AroundClosure {
    public DetachNicClosure(java.lang.Object[] state) {
        super(state);
    }

    public Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // The callback is read from the array passed in and the reply from the stored array, in
        // the slots run packed them into.
        org.fenlario.baremetal2.instance.DetachNicCallBack.runBody(((org.fenlario.baremetal2.instance.DetachNicCallBack) (state[0])), ((org.fenlario.header.message.MessageReply) (state1[1])));
        return null;
    }
}
