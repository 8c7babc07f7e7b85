/*
 * AroundClosure that, when run, calls BareMetal2Gateway.handle_aroundBody32 with stored gateway,
 * APIAttachBareMetal2GatewayToClusterMsg and JoinPoint at indices 0 to 2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure33 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure33(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody32((BareMetal2Gateway)state[0], (APIAttachBareMetal2GatewayToClusterMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
