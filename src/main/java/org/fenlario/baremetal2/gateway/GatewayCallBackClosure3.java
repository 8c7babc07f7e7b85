/*
 * Around closure that forwards to GatewayCallBack.success_aroundBody2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class GatewayCallBackClosure3 extends AroundClosure {
    public GatewayCallBackClosure3(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = getState();
        // Passes only the callback taken from args[0], and returns null.
        GatewayCallBack.success_aroundBody2(((GatewayCallBack) (Object) args[0]));
        return null;
    }
}
