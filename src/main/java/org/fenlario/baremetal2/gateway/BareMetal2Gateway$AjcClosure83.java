/*
 * Defers attachVolume_aroundBody82 until around advice proceeds; state holds the gateway, an
 * AttachVolumeToVmOnHypervisorMsg, a NoErrorCompletion and the join point, in that order.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;

public class BareMetal2Gateway$AjcClosure83 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure83(Object[] args) {
        super(args);
    }

    /**
     * Returns null because the wrapped body has no return value.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.attachVolume_aroundBody82((BareMetal2Gateway)state[0], (AttachVolumeToVmOnHypervisorMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
