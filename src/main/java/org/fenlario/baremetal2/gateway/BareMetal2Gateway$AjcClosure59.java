/*
 * Keeps a DeleteProvisionConfigurationInGatewayMsg handler call ready for around advice, reading
 * the gateway, message and join point from state slots 0 to 2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.DeleteProvisionConfigurationInGatewayMsg;

public class BareMetal2Gateway$AjcClosure59 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure59(Object[] args) {
        super(args);
    }

    /**
     * The args passed to run are not consulted, so only the captured state determines the call.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody58((BareMetal2Gateway)state[0], (DeleteProvisionConfigurationInGatewayMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
