/*
 * Carries seven values into an around-advice: the flow, a network inventory, a string, the error
 * list, another string, the loop completion and the join point. When run, it calls
 * ClusterGatewayPrepareFlow.prepareGatewayBody with them in that slot order.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

public class ClusterGatewayPrepareFlow$AjcClosure1 extends AroundClosure {
    public ClusterGatewayPrepareFlow$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ClusterGatewayPrepareFlow.prepareGatewayBody(((ClusterGatewayPrepareFlow) state[0]), ((BareMetal2ProvisionNetworkInventory) state[1]), ((String) state[2]), ((List) state[3]), ((String) state[4]), ((WhileCompletion) state[5]), ((JoinPoint) state[6]));
        // The body returns nothing, so the advice gets null.
        return null;
    }
}
