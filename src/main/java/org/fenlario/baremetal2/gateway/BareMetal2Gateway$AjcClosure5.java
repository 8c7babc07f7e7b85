/*
 * Holds the arguments of a CheckNetworkPhysicalInterfaceMsg handler so around advice can invoke
 * handle_aroundBody4 when it proceeds.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.network.l2.CheckNetworkPhysicalInterfaceMsg;

public class BareMetal2Gateway$AjcClosure5 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure5(Object[] args) {
        super(args);
    }

    /**
     * Reads state slots 0 to 2 as gateway, message and join point; the handler returns nothing, so
     * run yields null.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody4((BareMetal2Gateway)state[0], (CheckNetworkPhysicalInterfaceMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
