/*
 * Innermost fail closure for BareMetal2Gateway$2$1: run() passes the handler from args[0] and the
 * ErrorCode from state[1] to fail_aroundBody4, which sets the error and replies.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$2$1$AjcClosure5 extends AroundClosure {
    public BareMetal2Gateway$2$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2Gateway$2$1.fail_aroundBody4((BareMetal2Gateway$2$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
