/*
 * Around-closure whose run takes the callback from its argument's first slot, runs $38's plain
 * done body, and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$38$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$38$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$38.done_aroundBody0((BareMetal2Gateway$38)args[0]);
        return null;
    }
}
