package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * An around-closure whose run calls success_aroundBody0, the innermost success step that sets the
 * inventory and publishes the event.
 */
public class BareMetal2InstanceManagerImpl$3$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceManagerImpl$3.success_aroundBody0((BareMetal2InstanceManagerImpl$3) args[0], (BareMetal2InstanceInventory) state[1]);
        return null;
    }
}
