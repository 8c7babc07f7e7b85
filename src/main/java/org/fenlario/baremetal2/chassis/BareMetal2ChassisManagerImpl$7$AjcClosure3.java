/*
 * Lets the backup aspect proceed: run takes the completion from args[0] and the inventory from
 * saved state slot 1, then calls success_aroundBody2.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2ChassisManagerImpl$7$AjcClosure3 extends AroundClosure {
    public BareMetal2ChassisManagerImpl$7$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2ChassisManagerImpl$7.success_aroundBody2((BareMetal2ChassisManagerImpl$7) args[0], (BareMetal2ChassisInventory) state[1]);
        return null;
    }
}
