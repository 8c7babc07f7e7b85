/*
 * Lets around advice proceed into a failed lun id reply. run casts the callback from its arguments
 * and the ErrorCode from captured state, then calls failTrigger.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class VolumeLunIdCallbackFailClosure extends AroundClosure {
    public VolumeLunIdCallbackFailClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        VolumeLunIdCallback.failTrigger((VolumeLunIdCallback) args[0],
                (ErrorCode) state[1]);
        return null;
    }
}
