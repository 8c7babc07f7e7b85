/*
 * AroundClosure that, when run, calls BareMetal2Gateway.handle_aroundBody22 with stored gateway,
 * APIChangeBareMetal2GatewayClusterMsg and JoinPoint at indices 0 to 2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure23 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure23(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody22((BareMetal2Gateway)state[0], (APIChangeBareMetal2GatewayClusterMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
