/*
 * AroundClosure that, when run, passes its stored state to BareMetal2Gateway.handle_aroundBody16
 * as gateway, PrepareConvertVolumeConfigMsg and JoinPoint from indices 0 to 2, then returns null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.PrepareConvertVolumeConfigMsg;

public class BareMetal2Gateway$AjcClosure17 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.handle_aroundBody16((BareMetal2Gateway)state[0], (PrepareConvertVolumeConfigMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
