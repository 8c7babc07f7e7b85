/*
 * An around-closure that holds the done handler and its data map and, when run, calls the
 * handler's body, handle_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceManagerImpl$2$4$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$2$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // The handler comes from the array passed in and the map from stored slot 1, the index at
        // which handle placed it.
        BareMetal2InstanceManagerImpl$2$4.handle_aroundBody0((BareMetal2InstanceManagerImpl$2$4) args[0], (Map) state[1]);
        return null;
    }
}
