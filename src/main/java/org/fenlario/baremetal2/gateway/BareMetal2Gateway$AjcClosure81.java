/*
 * Wraps detachNic_aroundBody80 so around advice can invoke it, unpacking the gateway,
 * DetachNicFromVmOnHypervisorMsg, NoErrorCompletion and join point from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.host.DetachNicFromVmOnHypervisorMsg;

public class BareMetal2Gateway$AjcClosure81 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure81(Object[] args) {
        super(args);
    }

    /**
     * Ignores args, casts slots 0 to 3 and returns null after the call.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.detachNic_aroundBody80((BareMetal2Gateway)state[0], (DetachNicFromVmOnHypervisorMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
