/*
 * An AspectJ around closure whose run takes the completion from its first run parameter and the
 * inventory from state slot 1, then calls InspectChassisCompletion.successSingleCall.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

public class SingleCallSuccessClosure extends AroundClosure {

    public SingleCallSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = super.state;
        InspectChassisCompletion.successSingleCall((InspectChassisCompletion)params[0], (BareMetal2ChassisInventory) state[1]);
        return null;
    }
}
