/*
 * Around closure that AsyncBackupAspect uses to proceed into ChangeStateCallBack's reply handling.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ChangeStateCallBackClosure1 extends AroundClosure {
    public ChangeStateCallBackClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        // The callback comes from args[0] and the reply from state[1], as packed in run. Null
        // stands for the void body's result.
        ChangeStateCallBack.run_aroundBody0(((ChangeStateCallBack) (Object) args[0]), (MessageReply) state[1]);
        return null;
    }
}
