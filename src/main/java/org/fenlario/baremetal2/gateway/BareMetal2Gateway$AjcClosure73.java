/*
 * Wraps stopVm_aroundBody72 so around advice can run it on proceed, passing the gateway,
 * StopVmOnHypervisorMsg, NoErrorCompletion and join point from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.StopVmOnHypervisorMsg;

public class BareMetal2Gateway$AjcClosure73 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure73(Object[] args) {
        super(args);
    }

    /**
     * Returns null once the call returns, since the body produces no value.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.stopVm_aroundBody72((BareMetal2Gateway)state[0], (StopVmOnHypervisorMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
