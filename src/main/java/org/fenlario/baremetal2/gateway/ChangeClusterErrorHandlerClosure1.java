/*
 * Around closure that lets AsyncBackupAspect proceed into ChangeClusterErrorHandler's body with
 * the packed error code and data.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class ChangeClusterErrorHandlerClosure1 extends AroundClosure {
    public ChangeClusterErrorHandlerClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        // The state slots follow the packing order in handle: state[1] is the error code and
        // state[2] is the data map. The handler itself is read from args[0].
        ChangeClusterErrorHandler.handle_aroundBody0(((ChangeClusterErrorHandler) (Object) args[0]), (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
