/*
 * AspectJ around-closure that, when the advice proceeds, runs the reply-handling body of the
 * gateway update callback.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2ProvisionNetworkBase$8$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$8$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The callback is taken from the advice arguments, but the reply comes from the state
        // array fixed at construction, so the reply captured when run was called is the one
        // handled.
        BareMetal2ProvisionNetworkBase$8.run_aroundBody0((BareMetal2ProvisionNetworkBase$8) ajcArgs[0], (MessageReply) state[1]);
        return null;
    }
}
