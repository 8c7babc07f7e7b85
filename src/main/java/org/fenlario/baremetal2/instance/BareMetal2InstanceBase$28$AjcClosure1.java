/*
 * Around closure passed to AsyncBackupAspect by handle. Running it calls handle_aroundBody0 with
 * the handler from the run arguments and the flow data from slot 1 of its state.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$28$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$28$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$28.handle_aroundBody0((BareMetal2InstanceBase$28) args[0], (Map) state[1]);
        return null;
    }
}
