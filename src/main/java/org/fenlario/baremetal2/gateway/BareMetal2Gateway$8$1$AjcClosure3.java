/*
 * Closure that lets AsyncBackupAspect run the $8$1 callback's success body. run casts args[0] to
 * that callback and passes state[1] as a PrepareConvertVolumeConfigRsp, returning null.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * @see org.fenlario.core.aspect.AsyncBackupAspect
 */
public
class BareMetal2Gateway$8$1$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$8$1$AjcClosure3(Object[] c) {
        super(c);
    }
    
    public Object run(Object[] args) {
        org.fenlario.baremetal2.gateway.BareMetal2Gateway$8$1.success_aroundBody2(((BareMetal2Gateway$8$1)args[0]), ((BareMetal2GatewayCommands.PrepareConvertVolumeConfigRsp)this.state[1]));
        return null;
    }
}
