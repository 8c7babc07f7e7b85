/*
 * Outer closure of done() in BareMetal2Gateway$48: run casts args[0] to the completion and calls
 * done_aroundBody2, which adds the CompletionSingleCallAspect layer.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

// around-closure that runs done() through the single-call advice
public class BareMetal2Gateway$48$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$48$AjcClosure3(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        BareMetal2Gateway$48.done_aroundBody2((BareMetal2Gateway$48)args[0]);
        return null;
    }
}
