/*
 * Lets around advice proceed into a failure call. run takes the target from its own arguments and
 * the ErrorCode from captured state index 1, then calls fail_aroundBody0 and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$72$3$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$72$3$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$72$3$1.fail_aroundBody0((BareMetal2Gateway$72$3$1) args[0],
                (ErrorCode) state[1]);
        return null;
    }
}
