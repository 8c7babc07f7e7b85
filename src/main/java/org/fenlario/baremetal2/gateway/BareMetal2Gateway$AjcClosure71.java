/*
 * Lets around advice resume startVm_aroundBody70 with five captured values: the gateway, a
 * VmInstanceSpec, the NeedReplyMessage, a NoErrorCompletion and the join point.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vm.VmInstanceSpec;

public class BareMetal2Gateway$AjcClosure71 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure71(Object[] args) {
        super(args);
    }

    /**
     * The state must hold five entries, indexed 0 to 4; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.startVm_aroundBody70((BareMetal2Gateway)state[0], (VmInstanceSpec)state[1], (NeedReplyMessage)state[2], (NoErrorCompletion)state[3], (JoinPoint)state[4]);
        return null;
    }
}
