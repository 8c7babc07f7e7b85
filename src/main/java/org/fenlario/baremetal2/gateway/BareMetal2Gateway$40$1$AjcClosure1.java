/*
 * Around-closure for $40$1's failure path: run takes the callback from its argument's first slot
 * and the ErrorCode from the captured state's second slot.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$40$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$40$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$40$1.fail_aroundBody0((BareMetal2Gateway$40$1)args[0], (ErrorCode) state[1]);
        return null;
    }
}
