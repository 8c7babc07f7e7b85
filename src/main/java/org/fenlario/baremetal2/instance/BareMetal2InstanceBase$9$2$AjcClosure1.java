/*
 * Around-closure that the single-call completion aspect runs to continue done(): it takes the
 * completion object from args[0] and runs done_aroundBody0, which fails the stored completion.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$9$2$AjcClosure1
extends AroundClosure {
    public BareMetal2InstanceBase$9$2$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$9$2.done_aroundBody0((BareMetal2InstanceBase$9$2)args[0]);
        return null;
    }
}
