package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * An around-closure whose run calls success_aroundBody2, the success step that adds the
 * single-call aspect around the publish.
 */
public class BareMetal2InstanceManagerImpl$3$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$3$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceManagerImpl$3.success_aroundBody2((BareMetal2InstanceManagerImpl$3) args[0], (BareMetal2InstanceInventory) state[1]);
        return null;
    }
}
