/*
 * AroundClosure that, when run, casts stored state to gateway, String, Completion and JoinPoint at
 * indices 0 to 3 and calls attachHook_aroundBody38, returning null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2Gateway$AjcClosure39 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure39(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.attachHook_aroundBody38((BareMetal2Gateway)state[0], (String)state[1], (Completion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
