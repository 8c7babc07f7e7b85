/*
 * Around-advice closure that unpacks the saved state and calls
 * BareMetal2Gateway$1.fail_aroundBody0, the body of the callback's fail method.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$1$AjcClosure1(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        // The callback comes from rest[0] and the error from state slot 1.
        BareMetal2Gateway$1.fail_aroundBody0((BareMetal2Gateway$1) rest[0], (ErrorCode) params[1]);
        return null;
    }
}
