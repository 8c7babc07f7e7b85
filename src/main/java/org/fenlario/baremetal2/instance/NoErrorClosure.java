/*
 * Lets the around advice on NoErrorCallBack.run go on into runBody with the callback and its
 * reply.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the woven body of NoErrorCallBack.run
public class NoErrorClosure extends AroundClosure {
    public NoErrorClosure(java.lang.Object[] state) {
        super(state);
    }

    public Object run(java.lang.Object[] state) {
        Object[] state1 = this.state;
        // The callback is read from the array passed in and the reply from the stored array, in
        // the slots run packed them into.
        org.fenlario.baremetal2.instance.NoErrorCallBack.runBody(((org.fenlario.baremetal2.instance.NoErrorCallBack) (state[0])), ((org.fenlario.header.message.MessageReply) (state1[1])));
        return null;
    }
}
