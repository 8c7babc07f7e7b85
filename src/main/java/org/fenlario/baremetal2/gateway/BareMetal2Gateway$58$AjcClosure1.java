/*
 * AspectJ around-advice closure that runs the body of BareMetal2Gateway$58.handle.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$58$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$58$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The handler comes from args[0]; the error code and data come from state slots 1 and 2,
        // which match the array built in handle.
        BareMetal2Gateway$58.handle_aroundBody0((BareMetal2Gateway$58) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
