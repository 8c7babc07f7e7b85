/*
 * Around-advice closure used by the single-call advice in fail_aroundBody6; proceeding runs
 * fail_aroundBody4 with the instance from args[0] and the error code from state[1].
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$16$AjcClosure5 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$16$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$16.fail_aroundBody4((BareMetal2ProvisionNetworkBase$16) args[0],
                (ErrorCode) state[1]);
        return null;
    }
}
