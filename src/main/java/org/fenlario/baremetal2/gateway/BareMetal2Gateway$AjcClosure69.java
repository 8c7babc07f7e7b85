/*
 * Defers the ChangeInstancePasswordThroughGatewayMsg handler until around advice proceeds; the
 * gateway, message and join point come from the captured state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.ChangeInstancePasswordThroughGatewayMsg;

public class BareMetal2Gateway$AjcClosure69 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure69(Object[] args) {
        super(args);
    }

    /**
     * Ignores the args parameter and returns null after handle_aroundBody68 completes.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody68((BareMetal2Gateway)state[0], (ChangeInstancePasswordThroughGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
