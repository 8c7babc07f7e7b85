/*
 * Closure that calls success_aroundBody2 for the completion in args[0], adding the
 * CompletionSingleCallAspect wrapping around the success body.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$7$AjcClosure3 extends AroundClosure {
    public BareMetal2InstanceBase$7$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$7.success_aroundBody2((BareMetal2InstanceBase$7) args[0]);
        return null;
    }
}
