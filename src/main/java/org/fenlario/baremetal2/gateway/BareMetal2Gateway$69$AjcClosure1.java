/*
 * Closure that AsyncBackupAspect's around advice runs for a failed attach-NIC call. It passes the
 * callback from args[0] and the error from state slot 1 to fail_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$69$AjcClosure1 extends AroundClosure { 
    public BareMetal2Gateway$69$AjcClosure1(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        BareMetal2Gateway$69.fail_aroundBody0((BareMetal2Gateway$69)args[0],(ErrorCode)state[1]); 
        return null;
    } 
}
