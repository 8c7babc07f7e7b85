/*
 * Around-closure for $40$1's success path: run takes the callback from its argument's first slot
 * and the agent response from the captured state's second slot.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$40$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$40$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$40$1.success_aroundBody2((BareMetal2Gateway$40$1)args[0], (BareMetal2GatewayCommands.PrepareProvisionNetworkInGatewayRsp) state[1]);
        return null;
    }
}
