/*
 * AspectJ around-closure that runs the base's attach hook with two strings and a Completion once
 * the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2ProvisionNetworkBase$AjcClosure17 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure17(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The two String values sit at indexes 1 and 2 and are passed on in that order; nothing
        // checks which is which, so swapping them would go unnoticed.
        BareMetal2ProvisionNetworkBase.attachHook_aroundBody16((BareMetal2ProvisionNetworkBase) state[0], (String) state[1], (String) state[2], (Completion) state[3], (JoinPoint) state[4]);
        return null;
    }
}
