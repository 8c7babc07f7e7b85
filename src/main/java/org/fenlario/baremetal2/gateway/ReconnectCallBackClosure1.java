/*
 * Around closure that AsyncBackupAspect uses to proceed into ReconnectCallBack's reply handling.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ReconnectCallBackClosure1 extends AroundClosure {
    public ReconnectCallBackClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        // The callback comes from args[0] and the reply from state[1], as packed in run. Null
        // stands for the void body.
        ReconnectCallBack.run_aroundBody0(((ReconnectCallBack) (Object) args[0]), (MessageReply) state[1]);
        return null;
    }
}
