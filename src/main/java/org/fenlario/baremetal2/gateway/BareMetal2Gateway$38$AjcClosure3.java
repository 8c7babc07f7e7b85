/*
 * Around-closure that runs $38's done_aroundBody2, which adds the CompletionSingleCallAspect layer
 * before the plain done body; it always returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$38$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$38$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$38.done_aroundBody2((BareMetal2Gateway$38)args[0]);
        return null;
    }
}
