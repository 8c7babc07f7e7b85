package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.aspectj.runtime.internal.AroundClosure;

public class ExtPsConnectCompletionSuccessClosure extends AroundClosure {
    public ExtPsConnectCompletionSuccessClosure(Object[] args) {
        super(args);
    }

    /**
     * Runs as the proceed step of the async-backup around advice; the result map given to success
     * sits in state[1].
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        ExtPsConnectCompletion.notifyCompletionSuccess((ExtPsConnectCompletion) args[0], (LinkedHashMap) state[1]);
        return null;
    }
}
