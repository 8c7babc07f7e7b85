/*
 * Closure that lets AsyncBackupAspect run the done handler's body. run casts args[0] to the
 * handler and passes state[1] as the flow data map, returning null.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * @see org.fenlario.core.aspect.AsyncBackupAspect
 */
public
class BareMetal2Gateway$72$5$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$72$5$AjcClosure1(Object[] c) {
        super(c);
    }
    
    public Object run(Object[] args) {
        org.fenlario.baremetal2.gateway.BareMetal2Gateway$72$5.handle_aroundBody0(((BareMetal2Gateway$72$5)args[0]), ((Map)this.state[1]));
        return null;
    }
}
