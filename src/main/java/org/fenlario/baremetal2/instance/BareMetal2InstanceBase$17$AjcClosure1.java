/*
 * Closure given to around-advice for the $17 error handler; run takes the handler from the passed
 * array and the error code and data map from state slots 1 and 2, then calls handle_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$17$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$17$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$17.handle_aroundBody0((BareMetal2InstanceBase$17)args[0], (ErrorCode)state[1], (Map)state[2]);
        return null;
    }
}
