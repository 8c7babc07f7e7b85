/*
 * Wraps success_aroundBody2 for the AsyncBackup around advice on BareMetal2Gateway$2$1.success();
 * that body then applies the single-call guard before the reply is sent.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$2$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$2$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] noArgState = (Object[]) this.state;
        BareMetal2Gateway$2$1.success_aroundBody2((BareMetal2Gateway$2$1) args[0]);
        return null;
    }
}
