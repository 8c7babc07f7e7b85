/*
 * Around closure that forwards to GatewayCallBack.fail_aroundBody4 with a packed error code.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class GatewayCallBackClosure5 extends AroundClosure {
    public GatewayCallBackClosure5(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        // The callback comes from args[0] and the error code from state[1]. Null is returned.
        GatewayCallBack.fail_aroundBody4(((GatewayCallBack) (Object) args[0]), (ErrorCode) state[1]);
        return null;
    }
}
