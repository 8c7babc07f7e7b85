/*
 * Around-advice closure for the innermost layer of done: it runs
 * BareMetal2Gateway$11$1.done_aroundBody0, which moves the sync task chain on.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$11$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$11$1$AjcClosure1(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        BareMetal2Gateway$11$1.done_aroundBody0((BareMetal2Gateway$11$1) rest[0]);
        return null;
    }
}
