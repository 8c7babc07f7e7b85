/*
 * Lets the async backup aspect run the error handler's body, with the handler taken from args[0]
 * and the error and data map from state indexes 1 and 2, in the order handle packed them.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$71$5$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$71$5$AjcClosure1(Object[] array) {
        super(array);
    }

    public Object run(Object[] args) {
        BareMetal2Gateway$71$5.handle_aroundBody0((BareMetal2Gateway$71$5)args[0], (ErrorCode)this.state[1], (Map)this.state[2]);
        return null;
    }
}
