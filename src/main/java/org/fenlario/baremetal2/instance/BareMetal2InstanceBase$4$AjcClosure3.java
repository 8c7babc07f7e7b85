/*
 * Around closure whose run calls BareMetal2InstanceBase$4.success_aroundBody2 with the target
 * taken from slot 0 of the run arguments, then returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$4$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceBase$4$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$4.success_aroundBody2((BareMetal2InstanceBase$4) args[0]);
        return null;
    }
}
