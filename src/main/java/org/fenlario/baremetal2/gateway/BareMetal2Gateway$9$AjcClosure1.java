/*
 * AroundClosure whose run calls BareMetal2Gateway$9.handle_aroundBody0, casting the handler from
 * args[0] and the flow data map from the stored state[1].
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$9$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$9$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway$9.handle_aroundBody0((BareMetal2Gateway$9)args[0], (Map)state[1]);
        return null;
    }
}
