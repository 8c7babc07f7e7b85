/*
 * Lets around advice proceed into buildBmInstance_aroundBody86 and returns its result.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$AjcClosure87 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure87(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Takes the gateway from args[0] but both Strings from state slots 1 and 2.
        return BareMetal2Gateway.buildBmInstance_aroundBody86((BareMetal2Gateway)args[0], (String)state[1], (String)state[2]);
    }
}
