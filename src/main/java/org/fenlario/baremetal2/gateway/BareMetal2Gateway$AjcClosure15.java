/*
 * AroundClosure that, when run, casts a four-element stored state to BareMetal2Gateway,
 * PrepareConvertVolumeConfigMsg, NoErrorCompletion and JoinPoint and calls
 * prepareVolumeConvertConfig_aroundBody14 with them; a state in any other order fails with
 * ClassCastException.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure15 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.prepareVolumeConvertConfig_aroundBody14((BareMetal2Gateway)state[0], (PrepareConvertVolumeConfigMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
