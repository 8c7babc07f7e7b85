/*
 * Around-advice closure that calls BareMetal2Gateway$10.handle_aroundBody0 with the handler from
 * rest[0] and the error code and data map saved in state slots 1 and 2.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$10$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$10$AjcClosure1(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        BareMetal2Gateway$10.handle_aroundBody0((BareMetal2Gateway$10) rest[0], (ErrorCode) params[1], (Map) params[2]);
        return null;
    }
}
