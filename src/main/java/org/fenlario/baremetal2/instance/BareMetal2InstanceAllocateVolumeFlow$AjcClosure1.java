/*
 * Closure given to AsyncSafeAspect's around advice by deleteVolume; run takes the flow, message,
 * While completion and join point from captured state in that order and calls deleteVolumeBody.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.volume.DeleteVolumeMsg;

public class BareMetal2InstanceAllocateVolumeFlow$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceAllocateVolumeFlow$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceAllocateVolumeFlow.deleteVolumeBody((BareMetal2InstanceAllocateVolumeFlow)state[0], (DeleteVolumeMsg)state[1], (WhileCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
