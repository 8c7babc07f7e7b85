/*
 * Around-closure that the single-call advice runs on a detach failure: it calls fail_aroundBody4
 * with the callback from args slot 0 and the error code from stored state slot 1.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$18$AjcClosure5 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$18$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2ProvisionNetworkBase$18.fail_aroundBody4((BareMetal2ProvisionNetworkBase$18) args[0], (ErrorCode) state[1]);
        return null;
    }
}
