/*
 * AroundClosure whose run casts stored state[0] to BareMetal2Gateway, state[1] to
 * CheckStaticProvisionIpInGatewayMsg and state[2] to JoinPoint, calls static handle_aroundBody0,
 * ignores its own arguments and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.CheckStaticProvisionIpInGatewayMsg;

public class BareMetal2Gateway$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody0((BareMetal2Gateway)state[0], (CheckStaticProvisionIpInGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
