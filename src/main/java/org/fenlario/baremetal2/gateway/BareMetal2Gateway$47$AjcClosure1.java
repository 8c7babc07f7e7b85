/*
 * Feeds the fail path of BareMetal2Gateway$47 through AroundClosure: run casts args[0] to the
 * callback, takes the ErrorCode from state slot 1, calls fail_aroundBody0 and returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

// around-closure that runs the woven body of fail()
public class BareMetal2Gateway$47$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$47$AjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        BareMetal2Gateway$47.fail_aroundBody0((BareMetal2Gateway$47)args[0], (ErrorCode)state[1]);
        return null;
    }
}
