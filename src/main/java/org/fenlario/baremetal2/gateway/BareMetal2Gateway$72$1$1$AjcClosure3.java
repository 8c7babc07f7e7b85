/*
 * Forwards to success_aroundBody2 of BareMetal2Gateway$72$1$1, with args[0] as the receiver and
 * captured state index 1 cast to LinkedHashMap.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$72$1$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$72$1$1$AjcClosure3(Object[] array) {
        super(array);
    }

    public Object run(Object[] args) {
        BareMetal2Gateway$72$1$1.success_aroundBody2((BareMetal2Gateway$72$1$1)args[0], (LinkedHashMap)this.state[1]);
        return null;
    }
}
