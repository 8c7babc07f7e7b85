/*
 * Closure given to AsyncBackupAspect by BareMetal2Gateway$36$1.done; it calls done_aroundBody2 for
 * the callback in args[0].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$36$1$AjcClosure3 extends AroundClosure {

    public BareMetal2Gateway$36$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$36$1.done_aroundBody2((BareMetal2Gateway$36$1) args[0]);
        return null;
    }
}
