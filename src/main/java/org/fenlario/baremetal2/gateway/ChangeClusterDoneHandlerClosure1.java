/*
 * Around closure through which AsyncBackupAspect proceeds into ChangeClusterDoneHandler's body.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class ChangeClusterDoneHandlerClosure1 extends AroundClosure {
    public ChangeClusterDoneHandlerClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        // The handler comes from args[0] and the data map from state[1]. Null stands in for the
        // void body.
        ChangeClusterDoneHandler.handle_aroundBody0(((ChangeClusterDoneHandler) (Object) args[0]), (Map) state[1]);
        return null;
    }
}
