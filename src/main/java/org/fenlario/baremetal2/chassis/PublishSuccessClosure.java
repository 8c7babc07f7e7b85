/*
 * An AspectJ around closure whose run takes the completion from its first run parameter and the
 * inventory from state slot 1, then calls InspectChassisCompletion.publishSuccess.
 */
package org.fenlario.baremetal2.chassis;

import org.aspectj.runtime.internal.AroundClosure;

public class PublishSuccessClosure extends AroundClosure {

    public PublishSuccessClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] params) {
        Object[] state = super.state;
        InspectChassisCompletion.publishSuccess((InspectChassisCompletion)params[0], (BareMetal2ChassisInventory) state[1]);
        return null;
    }
}
