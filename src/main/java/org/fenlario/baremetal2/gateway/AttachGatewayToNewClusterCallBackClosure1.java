/*
 * Around closure through which AsyncBackupAspect proceeds into AttachGatewayToNewClusterCallBack's
 * reply handling.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class AttachGatewayToNewClusterCallBackClosure1 extends AroundClosure {
    public AttachGatewayToNewClusterCallBackClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        // The callback comes from args[0], and the reply comes from state[1], where run packed it.
        // Null is returned because the body is void.
        AttachGatewayToNewClusterCallBack.run_aroundBody0(((AttachGatewayToNewClusterCallBack) args[0]), (MessageReply) state[1]);
        return null;
    }
}
