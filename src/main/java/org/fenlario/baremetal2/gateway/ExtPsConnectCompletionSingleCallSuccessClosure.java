package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.aspectj.runtime.internal.AroundClosure;

public class ExtPsConnectCompletionSingleCallSuccessClosure extends AroundClosure {
    public ExtPsConnectCompletionSingleCallSuccessClosure(Object[] args) {
        super(args);
    }

    /**
     * Runs as the proceed step of the single-call around advice on success.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        ExtPsConnectCompletion.attachVolumeLunId((ExtPsConnectCompletion) args[0], (LinkedHashMap) state[1]);
        return null;
    }
}
