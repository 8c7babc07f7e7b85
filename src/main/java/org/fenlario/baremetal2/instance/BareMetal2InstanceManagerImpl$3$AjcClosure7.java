package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * An around-closure whose run calls fail_aroundBody6, the fail step that adds the single-call
 * aspect around the publish.
 */
public class BareMetal2InstanceManagerImpl$3$AjcClosure7 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$3$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceManagerImpl$3.fail_aroundBody6((BareMetal2InstanceManagerImpl$3) args[0], (ErrorCode) state[1]);
        return null;
    }
}
