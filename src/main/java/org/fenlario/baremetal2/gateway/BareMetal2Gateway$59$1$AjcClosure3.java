/*
 * AspectJ around-advice closure that runs BareMetal2Gateway$59$1.success_aroundBody2 for the
 * agent's stop response, taking the callback from args[0] and the response from state slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.StopBareMetal2InstanceRsp;

public class BareMetal2Gateway$59$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$59$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway$59$1.success_aroundBody2((BareMetal2Gateway$59$1) args[0], (StopBareMetal2InstanceRsp) state[1]);
        return null;
    }
}
