/*
 * Closure that lets AsyncBackupAspect run the destroy-volume callback's fail body. run casts
 * args[0] to the callback and takes the ErrorCode from state[1], then returns null because the
 * body is void.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * @see org.fenlario.core.aspect.AsyncBackupAspect
 */
public
class BareMetal2Gateway$72$4$1$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$72$4$1$AjcClosure1(Object[] c) {
        super(c);
    }
    
    public Object run(Object[] args) {
        org.fenlario.baremetal2.gateway.BareMetal2Gateway$72$4$1.fail_aroundBody0(((BareMetal2Gateway$72$4$1)args[0]), ((ErrorCode)this.state[1]));
        return null;
    }
}
