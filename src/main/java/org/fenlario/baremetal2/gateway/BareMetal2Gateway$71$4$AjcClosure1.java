/*
 * Lets the async backup aspect run the done handler's body, with the handler taken from args[0]
 * and the flow data map from captured state index 1.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$71$4$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$71$4$AjcClosure1(Object[] array) {
        super(array);
    }

    public Object run(Object[] args) {
        BareMetal2Gateway$71$4.handle_aroundBody0((BareMetal2Gateway$71$4)args[0], (Map)this.state[1]);
        return null;
    }
}
