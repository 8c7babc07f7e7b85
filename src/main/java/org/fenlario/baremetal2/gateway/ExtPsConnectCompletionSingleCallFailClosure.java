package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ExtPsConnectCompletionSingleCallFailClosure extends AroundClosure {
    public ExtPsConnectCompletionSingleCallFailClosure(Object[] args) {
        super(args);
    }

    /**
     * Runs as the proceed step of the single-call around advice on failure.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        ExtPsConnectCompletion.failTrigger((ExtPsConnectCompletion) args[0], (ErrorCode) state[1]);
        return null;
    }
}
