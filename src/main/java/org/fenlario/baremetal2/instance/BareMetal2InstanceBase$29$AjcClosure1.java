/*
 * Around closure handed to AsyncBackupAspect by handle. It unpacks the handler from the run
 * arguments and the error code and flow data from slots 1 and 2 of its state, then calls
 * handle_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$29$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$29$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$29.handle_aroundBody0((BareMetal2InstanceBase$29) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
