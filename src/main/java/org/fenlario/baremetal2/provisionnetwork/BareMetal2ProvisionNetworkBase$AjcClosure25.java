/*
 * AspectJ around-closure that runs the base's detach hook with a Completion once the advice
 * proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2ProvisionNetworkBase$AjcClosure25 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure25(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // Unlike the attach hook closure, only a Completion sits between the base and the join
        // point, so the state array has three entries here.
        BareMetal2ProvisionNetworkBase.detachHook_aroundBody24((BareMetal2ProvisionNetworkBase) state[0], (Completion) state[1], (JoinPoint) state[2]);
        return null;
    }
}
