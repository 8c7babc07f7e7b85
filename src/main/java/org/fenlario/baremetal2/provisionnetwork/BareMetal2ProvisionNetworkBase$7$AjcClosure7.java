/*
 * Lets around advice run fail_aroundBody6 for $7. The instance comes from args[0] and the
 * ErrorCode from the closure's state[1].
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$7$AjcClosure7 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$7$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$7.fail_aroundBody6((BareMetal2ProvisionNetworkBase$7)args[0], (ErrorCode)state[1]);
        return null;
    }
}
