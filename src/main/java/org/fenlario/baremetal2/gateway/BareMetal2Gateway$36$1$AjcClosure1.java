/*
 * Closure given to CompletionSingleCallAspect by done_aroundBody2; it calls done_aroundBody0,
 * which advances the chain, for the callback in args[0].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$36$1$AjcClosure1 extends AroundClosure {

    public BareMetal2Gateway$36$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$36$1.done_aroundBody0((BareMetal2Gateway$36$1) args[0]);
        return null;
    }
}
