/*
 * Lets AsyncBackupAspect's around advice proceed into a failed external storage connect. run casts
 * the completion from its arguments and the ErrorCode from captured state, then calls
 * notifyCompletionFail.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ExtPsConnectCompletionFailClosure extends AroundClosure {
    public ExtPsConnectCompletionFailClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        ExtPsConnectCompletion.notifyCompletionFail((ExtPsConnectCompletion) args[0],
                (ErrorCode) state[1]);
        return null;
    }
}
