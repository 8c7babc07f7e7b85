/*
 * AroundClosure that, when run, passes its stored state to BareMetal2Gateway.handle_aroundBody12
 * as gateway, DestroyConvertVolumeConfigMsg and JoinPoint from indices 0 to 2, then returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigMsg;

public class BareMetal2Gateway$AjcClosure13 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure13(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody12((BareMetal2Gateway)state[0], (DestroyConvertVolumeConfigMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
