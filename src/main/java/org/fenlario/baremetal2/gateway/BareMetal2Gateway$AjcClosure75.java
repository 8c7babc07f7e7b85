/*
 * Defers destroyVm_aroundBody74 for around advice, reading the gateway, the
 * DestroyVmOnHypervisorMsg, a NoErrorCompletion and the join point from state slots 0 to 3.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.DestroyVmOnHypervisorMsg;

public class BareMetal2Gateway$AjcClosure75 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure75(Object[] args) {
        super(args);
    }

    /**
     * Only the captured state is used; the args passed in are ignored and null is returned.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.destroyVm_aroundBody74((BareMetal2Gateway)state[0], (DestroyVmOnHypervisorMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
