/*
 * Around-closure that the async-backup advice proceeds through on failure. It forwards to
 * fail_aroundBody6 so the single-call advice wraps the actual failure handling.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ActiveIscsiRootVolumeCompletionAjcClosure7 extends AroundClosure {
    public ActiveIscsiRootVolumeCompletionAjcClosure7(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
    Object[] state = super.state;
        // The completion comes from the arguments passed to run; the error is read from the {this,
        // errorCode} array captured in fail.
        ActiveIscsiRootVolumeCompletion.fail_aroundBody6((ActiveIscsiRootVolumeCompletion) args[0],(ErrorCode) state[1]);
    return null;
    }
}
