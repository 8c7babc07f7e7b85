/*
 * AroundClosure that, when run, calls BareMetal2Gateway.handle_aroundBody26 with stored gateway,
 * APIChangeBareMetal2GatewayStateMsg and JoinPoint at indices 0 to 2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure27 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure27(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody26((BareMetal2Gateway)state[0], (APIChangeBareMetal2GatewayStateMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
