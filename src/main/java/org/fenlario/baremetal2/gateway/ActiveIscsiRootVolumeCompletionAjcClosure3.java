/*
 * Around-closure that the async-backup advice proceeds through on success. It hands off to
 * success_aroundBody2, which adds the single-call layer.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.aspectj.runtime.internal.AroundClosure;

public class ActiveIscsiRootVolumeCompletionAjcClosure3 extends AroundClosure {
    public ActiveIscsiRootVolumeCompletionAjcClosure3(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
    Object[] state = super.state;
        // The target is taken from the arguments passed to run, and the reply map from captured
        // state slot 1; the method always returns null.
        ActiveIscsiRootVolumeCompletion.success_aroundBody2((ActiveIscsiRootVolumeCompletion) args[0],(LinkedHashMap) state[1]);
    return null;
    }
}
