/*
 * Carries a detachVolume_aroundBody84 call for around advice, with the gateway,
 * DetachVolumeFromVmOnHypervisorMsg, NoErrorCompletion and join point taken from state slots 0 to
 * 3.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;

public class BareMetal2Gateway$AjcClosure85 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure85(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is not read, and null is returned after the call.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.detachVolume_aroundBody84((BareMetal2Gateway)state[0], (DetachVolumeFromVmOnHypervisorMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
