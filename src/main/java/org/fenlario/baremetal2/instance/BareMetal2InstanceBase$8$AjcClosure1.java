/*
 * Closure that calls handle_aroundBody0 with the handler from args[0] and the flow data map stored
 * at index 1 of its construction array.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$8$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$8$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$8.handle_aroundBody0((BareMetal2InstanceBase$8) args[0], (Map) state[1]);
        return null;
    }
}
