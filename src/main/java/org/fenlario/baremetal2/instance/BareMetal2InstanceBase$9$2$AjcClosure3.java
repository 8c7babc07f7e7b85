/*
 * Around-closure that done() hands to the async-backup aspect: it takes the completion object from
 * args[0] and runs done_aroundBody2, which passes control on to the single-call aspect.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$9$2$AjcClosure3
extends AroundClosure {
    public BareMetal2InstanceBase$9$2$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$9$2.done_aroundBody2((BareMetal2InstanceBase$9$2)args[0]);
        return null;
    }
}
