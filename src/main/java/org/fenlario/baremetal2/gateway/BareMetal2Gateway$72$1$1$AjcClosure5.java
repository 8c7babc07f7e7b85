/*
 * Forwards to fail_aroundBody4 of BareMetal2Gateway$72$1$1, with args[0] as the receiver and
 * captured state index 1 cast to ErrorCode.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$72$1$1$AjcClosure5 extends AroundClosure {
    public BareMetal2Gateway$72$1$1$AjcClosure5(Object[] array) {
        super(array);
    }

    public Object run(Object[] args) {
        BareMetal2Gateway$72$1$1.fail_aroundBody4((BareMetal2Gateway$72$1$1)args[0], (ErrorCode)this.state[1]);
        return null;
    }
}
