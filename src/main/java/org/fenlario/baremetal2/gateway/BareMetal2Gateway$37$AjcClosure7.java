/*
 * AroundClosure whose run calls BareMetal2Gateway$37.fail_aroundBody6 with the callback from
 * args[0] and the error code from the array given at construction.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$37$AjcClosure7 extends AroundClosure {

    public BareMetal2Gateway$37$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$37.fail_aroundBody6((BareMetal2Gateway$37) args[0], (ErrorCode) state[1]);
        return null;
    }
}
