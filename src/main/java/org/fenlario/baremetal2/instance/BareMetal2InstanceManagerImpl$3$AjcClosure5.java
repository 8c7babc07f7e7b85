package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * An around-closure whose run calls fail_aroundBody4, the innermost fail step that sets the error
 * and publishes the event.
 */
public class BareMetal2InstanceManagerImpl$3$AjcClosure5 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$3$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceManagerImpl$3.fail_aroundBody4((BareMetal2InstanceManagerImpl$3) args[0], (ErrorCode) state[1]);
        return null;
    }
}
