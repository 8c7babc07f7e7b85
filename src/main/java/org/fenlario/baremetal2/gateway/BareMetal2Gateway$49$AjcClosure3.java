package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

// around-closure that runs the woven body of success()
public class BareMetal2Gateway$49$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$49$AjcClosure3(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        // state[1] holds the console proxy response. This cast must match what success() stored
        // there.
        BareMetal2Gateway$49.success_aroundBody2((BareMetal2Gateway$49)args[0], (BareMetal2GatewayCommands.CreateConsoleProxyForInstanceRsp)state[1]);
        return null;
    }
}
