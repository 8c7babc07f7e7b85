/*
 * Around-closure that an advice proceeds through for BareMetal2Gateway$57. It calls
 * handle_aroundBody0 with that object and the map captured in its state.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$57$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$57$AjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
    Object[] state = super.state;
        // The target comes from the arguments passed to run, and the map from captured state slot
        // 1; the method returns null.
        BareMetal2Gateway$57.handle_aroundBody0((BareMetal2Gateway$57) args[0],(Map) state[1]);
    return null;
    }
}
