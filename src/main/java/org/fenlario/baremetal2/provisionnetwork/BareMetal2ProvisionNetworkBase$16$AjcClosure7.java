/*
 * Around-advice closure that fail() hands to the AsyncBackup advice; proceeding runs
 * fail_aroundBody6 with the instance from args[0] and the error code from state[1].
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$16$AjcClosure7 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$16$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$16.fail_aroundBody6((BareMetal2ProvisionNetworkBase$16) args[0],
                (ErrorCode) state[1]);
        return null;
    }
}
