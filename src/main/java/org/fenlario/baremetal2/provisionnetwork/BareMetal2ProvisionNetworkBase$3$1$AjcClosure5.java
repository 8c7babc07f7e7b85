/*
 * Inner fail closure of BareMetal2ProvisionNetworkBase$3$1. run reads the completion from args[0]
 * and the ErrorCode from slot 1 of the {completion, errorCode} state array captured at
 * construction, then calls fail_aroundBody4.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$3$1$AjcClosure5 extends AroundClosure {

    public BareMetal2ProvisionNetworkBase$3$1$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) super.state);
        BareMetal2ProvisionNetworkBase$3$1.fail_aroundBody4((BareMetal2ProvisionNetworkBase$3$1) args[0], ((ErrorCode) state[1]));
        return null;
    }
}
