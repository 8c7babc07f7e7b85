/*
 * Lets the async backup aspect run the success body of the attach callback, casting captured state
 * index 1 to AttachVolumeToInstanceRsp.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$71$3$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$71$3$1$AjcClosure3(Object[] array) {
        super(array);
    }

    public Object run(Object[] args) {
        BareMetal2Gateway$71$3$1.success_aroundBody2((BareMetal2Gateway$71$3$1)args[0], (BareMetal2GatewayCommands.AttachVolumeToInstanceRsp)this.state[1]);
        return null;
    }
}
