package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class DetachGatewayFromOldClusterCallBackClosure1 extends AroundClosure {
    public DetachGatewayFromOldClusterCallBackClosure1(Object[] args) {
        super(args);
    }

    /**
     * Runs as the proceed step of the async-backup around advice; the reply sits in state[1].
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        DetachGatewayFromOldClusterCallBack.run_aroundBody0((DetachGatewayFromOldClusterCallBack) args[0], (MessageReply) state[1]);
        return null;
    }
}
