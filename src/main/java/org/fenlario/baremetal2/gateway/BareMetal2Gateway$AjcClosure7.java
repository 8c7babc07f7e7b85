/*
 * Carries a destroyVolumeConvertConfig call for around advice, with the gateway,
 * DestroyConvertVolumeConfigMsg, NoErrorCompletion and join point stored in state slots 0 to 3.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.DestroyConvertVolumeConfigMsg;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2Gateway$AjcClosure7 extends AroundClosure {
    public BareMetal2Gateway$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * Returns null because the wrapped body has no result; the args parameter is unused.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2Gateway.destroyVolumeConvertConfig_aroundBody6((BareMetal2Gateway)state[0], (DestroyConvertVolumeConfigMsg)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
