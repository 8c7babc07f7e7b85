/*
 * Lets the AsyncBackup around advice run BareMetal2Gateway$2's success body, passing the callback
 * from args[0] and the decoded InspectBareMetal2ByInstanceRsp from state[1].
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$2$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$2$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2Gateway$2.success_aroundBody2((BareMetal2Gateway$2) args[0], (BareMetal2GatewayCommands.InspectBareMetal2ByInstanceRsp) state[1]);
        return null;
    }
}
