/*
 * AspectJ around-advice closure that runs BareMetal2Gateway$59$1.fail_aroundBody0, taking the
 * callback from args[0] and the error code from state slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$59$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$59$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway$59$1.fail_aroundBody0((BareMetal2Gateway$59$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
