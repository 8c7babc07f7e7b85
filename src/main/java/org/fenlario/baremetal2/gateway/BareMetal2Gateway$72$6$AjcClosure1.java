/*
 * Closure that lets AsyncBackupAspect run the error handler's body. run casts args[0] to the
 * handler and passes state[1] as the ErrorCode and state[2] as the data map, returning null.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

/**
 * @see org.fenlario.core.aspect.AsyncBackupAspect
 */
public
class BareMetal2Gateway$72$6$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$72$6$AjcClosure1(Object[] c) {
        super(c);
    }
    
    public Object run(Object[] args) {
        org.fenlario.baremetal2.gateway.BareMetal2Gateway$72$6.handle_aroundBody0(((BareMetal2Gateway$72$6)args[0]), ((ErrorCode)this.state[1]), ((Map)this.state[2]));
        return null;
    }
}
