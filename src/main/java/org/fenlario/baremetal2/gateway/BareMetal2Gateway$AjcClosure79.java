/*
 * Lets around advice proceed into attachNic_aroundBody78, supplying the gateway, a
 * VmAttachNicOnHypervisorMsg, a NoErrorCompletion and the join point held in state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.VmAttachNicOnHypervisorMsg;

public class BareMetal2Gateway$AjcClosure79 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure79(Object[] args) {
        super(args);
    }

    /**
     * The slot order is fixed as gateway, message, completion and join point; null is returned.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.attachNic_aroundBody78((BareMetal2Gateway)state[0], (VmAttachNicOnHypervisorMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
