/*
 * Closure given to around-advice for the $16 done handler; run calls handle_aroundBody0 with the
 * handler from the passed array and the data map from state slot 1.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$16$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$16$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$16.handle_aroundBody0((BareMetal2InstanceBase$16)args[0], (Map)state[1]);
        return null;
    }
}
