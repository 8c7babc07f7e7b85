/*
 * Outer fail closure of BareMetal2ProvisionNetworkBase$2$1, handed to the async-backup around
 * advice. run passes the completion from args[0] and the captured ErrorCode from state[1] on to
 * fail_aroundBody6.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$2$1$AjcClosure7 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$2$1$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) super.state);
        BareMetal2ProvisionNetworkBase$2$1.fail_aroundBody6((BareMetal2ProvisionNetworkBase$2$1) args[0], ((ErrorCode) state[1]));
        return null;
    }
}
