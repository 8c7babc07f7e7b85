/*
 * Lets around advice proceed into a success call. run takes the target from its own arguments and
 * the DetachVolumeFromInstanceRsp from captured state index 1, then calls success_aroundBody2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$72$3$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$72$3$1$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2Gateway$72$3$1.success_aroundBody2((BareMetal2Gateway$72$3$1) args[0],
                (BareMetal2GatewayCommands.DetachVolumeFromInstanceRsp) state[1]);
        return null;
    }
}
