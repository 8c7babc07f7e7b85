/*
 * Around-closure that the single-call advice proceeds through. It runs the success body of the
 * iSCSI activation completion with the reply map captured at construction.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.aspectj.runtime.internal.AroundClosure;

public class ActiveIscsiRootVolumeCompletionAjcClosure1 extends AroundClosure {
    public ActiveIscsiRootVolumeCompletionAjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
    Object[] state = super.state;
        // The completion is taken from the arguments the aspect passes to run, while the map comes
        // from slot 1 of the captured state.
        ActiveIscsiRootVolumeCompletion.success_aroundBody0((ActiveIscsiRootVolumeCompletion) args[0],(LinkedHashMap) state[1]);
    return null;
    }
}
