/*
 * An around-closure that holds the error handler, the error code and the data map and, when run,
 * calls the handler's body, handle_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceManagerImpl$2$5$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$2$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // Slots 1 and 2 match the order handle stored them in: error code first, then data.
        BareMetal2InstanceManagerImpl$2$5.handle_aroundBody0((BareMetal2InstanceManagerImpl$2$5) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
