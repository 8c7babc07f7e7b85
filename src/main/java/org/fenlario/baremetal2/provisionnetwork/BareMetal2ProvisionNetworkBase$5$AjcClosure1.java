/*
 * Lets AspectJ around advice run the $5 error handler body: the handler comes from args[0], and
 * the ErrorCode and map come from state[1] and state[2], the slots that handle fills.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2ProvisionNetworkBase$5$AjcClosure1 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2ProvisionNetworkBase$5.handle_aroundBody0((BareMetal2ProvisionNetworkBase$5)args[0], (ErrorCode)state[1], (Map)state[2]);
        return null;
    }
}
