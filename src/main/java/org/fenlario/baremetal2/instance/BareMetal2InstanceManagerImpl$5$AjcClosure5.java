/*
 * An around-closure whose run calls fail_aroundBody4 on the target it is given, passing the error
 * code from stored slot 1.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2InstanceManagerImpl$5$AjcClosure5 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$5$AjcClosure5(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceManagerImpl$5.fail_aroundBody4((BareMetal2InstanceManagerImpl$5) args[0], (ErrorCode) state[1]);
        return null;
    }
}
