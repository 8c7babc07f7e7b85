package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class GetAccessPathInfoFailClosure extends AroundClosure {
    public GetAccessPathInfoFailClosure(Object[] args) {
        super(args);
    }

    /**
     * This is the proceed step of the async-backup advice. It fails the flow trigger with the
     * error held in state[1].
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        GetAccessPathInfoCallback.failTrigger((GetAccessPathInfoCallback) args[0],
                (ErrorCode) state[1]);
        return null;
    }
}
