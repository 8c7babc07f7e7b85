/*
 * Lets the AsyncBackup around advice run BareMetal2Gateway$2's failure body: the callback comes
 * from args[0] and the ErrorCode from state[1], as packed by fail().
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$2$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2Gateway$2.fail_aroundBody0((BareMetal2Gateway$2) args[0], (ErrorCode) state[1]);
        return null;
    }
}
