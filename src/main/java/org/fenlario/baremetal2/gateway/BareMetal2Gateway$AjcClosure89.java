/*
 * Wraps access$7_aroundBody88 for around advice, unpacking the gateway, a
 * PrepareConvertVolumeConfigMsg, a NoErrorCompletion and the join point from state.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure89 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure89(Object[] args) {
        super(args);
    }

    /**
     * Reads slots 0 to 3 in fixed order, ignores args and returns null.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.access$7_aroundBody88((BareMetal2Gateway)state[0], (PrepareConvertVolumeConfigMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
