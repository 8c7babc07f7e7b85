/*
 * Lets the AsyncBackup around advice run BareMetal2Gateway$19's handler body: run() takes the
 * handler from args[0] and the ErrorCode and data map from state slots 1 and 2, matching the
 * {this, errCode, data} array built in handle().
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$19$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$19$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2Gateway$19.handle_aroundBody0((BareMetal2Gateway$19) args[0], (ErrorCode) state[1], (Map) state[2]);
        return null;
    }
}
