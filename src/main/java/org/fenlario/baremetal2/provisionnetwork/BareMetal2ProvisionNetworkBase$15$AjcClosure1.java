/*
 * Around-advice closure that, when the advice proceeds, calls the error handler's body with the
 * handler from args[0], and the error code and data map from its state at indexes 1 and 2.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$15$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$15$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$15.handle_aroundBody0((BareMetal2ProvisionNetworkBase$15) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
