/*
 * Forwards to success_aroundBody0, the innermost success body of BareMetal2Gateway$2$1, once the
 * single-call advice lets the call proceed; the handler comes from args[0].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$2$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] noArgState = (Object[]) this.state;
        BareMetal2Gateway$2$1.success_aroundBody0((BareMetal2Gateway$2$1) args[0]);
        return null;
    }
}
