/*
 * AroundClosure that, when run, calls BareMetal2Gateway.handle_aroundBody28 with stored gateway,
 * APIDeleteBareMetal2GatewayMsg and JoinPoint at indices 0 to 2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure29 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure29(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody28((BareMetal2Gateway)state[0], (APIDeleteBareMetal2GatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
