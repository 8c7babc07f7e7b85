/*
 * AspectJ around-closure that runs the base's update hook for an inventory and a Completion once
 * the advice proceeds.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2ProvisionNetworkBase$AjcClosure11 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure11(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // Each argument is cast from the stored state by position: base at 0, inventory at 1,
        // completion at 2, join point at 3; ajcArgs is unused.
        BareMetal2ProvisionNetworkBase.updateHook_aroundBody10((BareMetal2ProvisionNetworkBase) state[0], (BareMetal2ProvisionNetworkInventory) state[1], (Completion) state[2], (JoinPoint) state[3]);
        return null;
    }
}
