/*
 * AspectJ around-closure that, when the advice proceeds, runs the end-of-loop body of the gateway
 * loop completion.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class BareMetal2ProvisionNetworkBase$9$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$9$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] ajcArgs) {
        Object[] state = ((Object[]) this.state);
        // The completion comes from the advice arguments, while the ErrorCodeList comes from the
        // state array built in done, at index 1.
        BareMetal2ProvisionNetworkBase$9.done_aroundBody0((BareMetal2ProvisionNetworkBase$9) ajcArgs[0], (ErrorCodeList) state[1]);
        return null;
    }
}
