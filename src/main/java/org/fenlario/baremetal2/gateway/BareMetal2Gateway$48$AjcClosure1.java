/*
 * Innermost closure of done() in BareMetal2Gateway$48: run casts args[0] to the completion and
 * calls done_aroundBody0, which advances the task chain.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

// around-closure that runs the innermost body of done()
public class BareMetal2Gateway$48$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$48$AjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        BareMetal2Gateway$48.done_aroundBody0((BareMetal2Gateway$48)args[0]);
        return null;
    }
}
