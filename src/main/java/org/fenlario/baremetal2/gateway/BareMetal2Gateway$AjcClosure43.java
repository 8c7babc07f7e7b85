/*
 * AroundClosure that, when run, calls BareMetal2Gateway.handle_aroundBody42 with stored gateway,
 * DetachBareMetal2GatewayFromClusterMsg and JoinPoint at indices 0 to 2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure43 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure43(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody42((BareMetal2Gateway)state[0], (DetachBareMetal2GatewayFromClusterMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
