/*
 * AroundClosure whose run calls BareMetal2Gateway$37.success_aroundBody2 for the callback passed
 * in args[0] and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$37$AjcClosure3 extends AroundClosure {

    public BareMetal2Gateway$37$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$37.success_aroundBody2((BareMetal2Gateway$37) args[0]);
        return null;
    }
}
