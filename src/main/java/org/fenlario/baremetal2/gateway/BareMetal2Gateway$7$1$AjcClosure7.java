/*
 * Closure that AsyncBackupAspect's around advice runs to reach fail_aroundBody6, which then adds
 * the single-call layer around the real failure body.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$7$1$AjcClosure7 extends AroundClosure { 
    public BareMetal2Gateway$7$1$AjcClosure7(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        BareMetal2Gateway$7$1.fail_aroundBody6((BareMetal2Gateway$7$1)args[0],(ErrorCode)state[1]); 
        return null;
    } 
}
