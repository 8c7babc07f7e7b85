/*
 * Lets the async backup aspect run the failure body of the attach callback, with the callback
 * taken from args[0] and the error from captured state index 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$71$3$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$71$3$1$AjcClosure1(Object[] array) {
        super(array);
    }

    public Object run(Object[] args) {
        BareMetal2Gateway$71$3$1.fail_aroundBody0((BareMetal2Gateway$71$3$1)args[0], (ErrorCode)this.state[1]);
        return null;
    }
}
