/*
 * Around-advice closure for the outer layer of done: it runs
 * BareMetal2Gateway$11$1.done_aroundBody2, which wraps the body in CompletionSingleCallAspect.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$11$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$11$1$AjcClosure3(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        BareMetal2Gateway$11$1.done_aroundBody2((BareMetal2Gateway$11$1) rest[0]);
        return null;
    }
}
