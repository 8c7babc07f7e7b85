/*
 * Holds a pending CheckVmStateOnHypervisorMsg handler call that around advice can run through
 * proceed, with the gateway, message and join point in state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.host.CheckVmStateOnHypervisorMsg;

public class BareMetal2Gateway$AjcClosure77 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure77(Object[] args) {
        super(args);
    }

    /**
     * Returns null because handle_aroundBody76 has no result.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody76((BareMetal2Gateway)state[0], (CheckVmStateOnHypervisorMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
