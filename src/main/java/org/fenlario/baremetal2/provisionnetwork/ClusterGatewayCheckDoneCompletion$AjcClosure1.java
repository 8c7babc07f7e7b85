/*
 * Carries the done completion and the loop's ErrorCodeList into AsyncBackupAspect's around-advice.
 * When run, it calls ClusterGatewayCheckDoneCompletion.doneBody with them.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class ClusterGatewayCheckDoneCompletion$AjcClosure1 extends AroundClosure {
    public ClusterGatewayCheckDoneCompletion$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ClusterGatewayCheckDoneCompletion.doneBody(((ClusterGatewayCheckDoneCompletion) args[0]), ((ErrorCodeList) state[1]));
        return null;
    }
}
