/*
 * AroundClosure that, when run, passes its stored state to BareMetal2Gateway.handle_aroundBody20
 * as gateway, BatchCheckNetworkPhysicalInterfaceMsg and JoinPoint from indices 0 to 2, ignoring
 * the run arguments and returning null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.network.l2.BatchCheckNetworkPhysicalInterfaceMsg;

public class BareMetal2Gateway$AjcClosure21 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure21(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody20((BareMetal2Gateway)state[0], (BatchCheckNetworkPhysicalInterfaceMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
