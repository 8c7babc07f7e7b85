/*
 * AspectJ around-advice closure that runs BareMetal2Gateway$6$1.done_aroundBody2, which adds the
 * single-call guard before the chain is advanced.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$6$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$6$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway$6$1.done_aroundBody2((BareMetal2Gateway$6$1) args[0]);
        return null;
    }
}
