/*
 * AspectJ around-advice closure that runs BareMetal2Gateway$6$1.done_aroundBody0, the step that
 * advances the task chain; only the callback is captured.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$6$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$6$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway$6$1.done_aroundBody0((BareMetal2Gateway$6$1) args[0]);
        return null;
    }
}
