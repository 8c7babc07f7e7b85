/*
 * Carries a gateway-check callback and its reply into AsyncBackupAspect's around-advice. When run,
 * it calls ClusterGatewayCheckCallback.runBody with them.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class ClusterGatewayCheckCallback$AjcClosure1 extends AroundClosure {
    public ClusterGatewayCheckCallback$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        ClusterGatewayCheckCallback.runBody(((ClusterGatewayCheckCallback) args[0]), ((MessageReply) state[1]));
        // The body returns nothing, so the advice gets null.
        return null;
    }
}
