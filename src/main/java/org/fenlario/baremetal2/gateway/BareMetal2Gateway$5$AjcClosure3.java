/*
 * Feeds the success path of BareMetal2Gateway$5 through AroundClosure: run casts args[0] to the
 * callback, takes an AttachNicToInstanceRsp from state slot 1 and calls success_aroundBody2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

// around-closure that runs the woven body of success()
public class BareMetal2Gateway$5$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$5$AjcClosure3(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        BareMetal2Gateway$5.success_aroundBody2((BareMetal2Gateway$5)args[0], (BareMetal2GatewayCommands.AttachNicToInstanceRsp)state[1]);
        return null;
    }
}
