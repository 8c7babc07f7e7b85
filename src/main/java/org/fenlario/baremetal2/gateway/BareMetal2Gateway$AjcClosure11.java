/*
 * AroundClosure that, when run, passes its stored state to BareMetal2Gateway.handle_aroundBody10
 * as gateway, AttachProvisionNicToBondingMsg and JoinPoint from indices 0 to 2, then returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.AttachProvisionNicToBondingMsg;

public class BareMetal2Gateway$AjcClosure11 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody10((BareMetal2Gateway)state[0], (AttachProvisionNicToBondingMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
