/*
 * Around-closure for the start-failure handler's handle(). It takes the handler from args[0], but
 * takes the error code and data map from the state captured at construction, then runs
 * handle_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceBase$9$AjcClosure1
extends AroundClosure {
    public BareMetal2InstanceBase$9$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase$9.handle_aroundBody0((BareMetal2InstanceBase$9)args[0], (ErrorCode)state[1], (Map)state[2]);
        return null;
    }
}
