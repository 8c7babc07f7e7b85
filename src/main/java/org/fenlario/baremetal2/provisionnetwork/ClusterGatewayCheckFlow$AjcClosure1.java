/*
 * Carries the flow, the shared error list, a gateway UUID, the loop completion and the join point
 * into AsyncSafeAspect's around-advice. When run, it calls checkGatewayBody with them in that slot
 * order.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

public class ClusterGatewayCheckFlow$AjcClosure1 extends AroundClosure {
    public ClusterGatewayCheckFlow$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ClusterGatewayCheckFlow.checkGatewayBody(((ClusterGatewayCheckFlow) state[0]), ((List) state[1]), ((String) state[2]), ((WhileCompletion) state[3]), ((JoinPoint) state[4]));
        return null;
    }
}
