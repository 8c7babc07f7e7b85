/*
 * An around-closure whose run calls success_aroundBody2 on the target it is given, passing the
 * inventory from stored slot 1.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceManagerImpl$5$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$5$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceManagerImpl$5.success_aroundBody2((BareMetal2InstanceManagerImpl$5) args[0], (BareMetal2InstanceInventory) state[1]);
        return null;
    }
}
