/*
 * An AspectJ around closure whose run takes the completion from its first run parameter and the
 * error code from state slot 1, then calls InspectChassisCompletion.failSingleCall.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class SingleCallFailureClosure extends AroundClosure {

    public SingleCallFailureClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = super.state;
        InspectChassisCompletion.failSingleCall((InspectChassisCompletion)params[0], (ErrorCode) state[1]);
        return null;
    }
}
