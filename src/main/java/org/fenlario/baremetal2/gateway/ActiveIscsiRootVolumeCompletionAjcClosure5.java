/*
 * Around-closure at the innermost layer of the failure path. It runs fail_aroundBody4, which fails
 * the flow trigger with the captured error.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ActiveIscsiRootVolumeCompletionAjcClosure5 extends AroundClosure {
    public ActiveIscsiRootVolumeCompletionAjcClosure5(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
    Object[] state = super.state;
        // The error code is read from slot 1 of the state captured when fail_aroundBody6 built
        // this closure.
        ActiveIscsiRootVolumeCompletion.fail_aroundBody4((ActiveIscsiRootVolumeCompletion) args[0],(ErrorCode) state[1]);
    return null;
    }
}
