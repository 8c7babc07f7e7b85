/*
 * Around-advice closure that runs BareMetal2Gateway$1.success_aroundBody2 with the callback from
 * rest[0] and the gateway response saved in state slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$1$AjcClosure3(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        BareMetal2Gateway$1.success_aroundBody2((BareMetal2Gateway$1) rest[0], (BareMetal2GatewayCommands.CheckStaticProvisionIpRsp) params[1]);
        return null;
    }
}
