/*
 * Around-advice closure whose run calls success_aroundBody2 on the BareMetal2InstanceBase$11$1
 * instance in its first argument, then returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$11$1$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceBase$11$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);

        BareMetal2InstanceBase$11$1.success_aroundBody2((BareMetal2InstanceBase$11$1) args[0]);
        return null;
    }
}
