/*
 * Innermost closure of the success path; run calls success_aroundBody0, which publishes the event
 * and advances the chain, using the completion from the passed array.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$18$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$18$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$18.success_aroundBody0((BareMetal2InstanceBase$18)args[0]);
        return null;
    }
}
