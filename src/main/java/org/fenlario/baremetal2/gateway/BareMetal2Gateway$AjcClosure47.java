/*
 * Lets around advice resume detachHook_aroundBody46 later, unpacking the gateway, a String, a
 * Completion and the join point from the captured state array.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2Gateway$AjcClosure47 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure47(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on slot order, so a state array in another order throws
        // ClassCastException.
        BareMetal2Gateway.detachHook_aroundBody46((BareMetal2Gateway)state[0], (String)state[1], (Completion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
