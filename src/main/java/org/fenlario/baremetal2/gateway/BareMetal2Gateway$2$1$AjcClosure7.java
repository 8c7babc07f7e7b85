/*
 * Outer fail closure used by the AsyncBackup advice: run() passes args[0] and the ErrorCode in
 * state[1] to fail_aroundBody6, which adds the single-call guard around the actual failure reply.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$2$1$AjcClosure7 extends AroundClosure {
    public BareMetal2Gateway$2$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2Gateway$2$1.fail_aroundBody6((BareMetal2Gateway$2$1) args[0], (ErrorCode) state[1]);
        return null;
    }
}
