/*
 * AroundClosure that, when run, calls BareMetal2Gateway.handle_aroundBody34 with stored gateway,
 * AttachBareMetal2GatewayToClusterMsg and JoinPoint at indices 0 to 2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure35 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure35(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody34((BareMetal2Gateway)state[0], (AttachBareMetal2GatewayToClusterMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
