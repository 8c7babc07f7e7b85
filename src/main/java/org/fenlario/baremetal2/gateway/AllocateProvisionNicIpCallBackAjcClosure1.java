package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class AllocateProvisionNicIpCallBackAjcClosure1 extends AroundClosure {
    public AllocateProvisionNicIpCallBackAjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Runs as the proceed step of the async-backup around advice; the reply sits in state[1].
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        AllocateProvisionNicIpCallBack.run_aroundBody0((AllocateProvisionNicIpCallBack) args[0], (MessageReply) state[1]);
        return null;
    }
}
