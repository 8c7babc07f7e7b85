/*
 * Closure that calls success_aroundBody0, the body that publishes the success event, for the
 * completion passed as args[0].
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$7$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$7$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$7.success_aroundBody0((BareMetal2InstanceBase$7) args[0]);
        return null;
    }
}
