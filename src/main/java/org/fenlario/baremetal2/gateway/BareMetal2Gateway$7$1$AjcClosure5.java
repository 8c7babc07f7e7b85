/*
 * Closure that CompletionSingleCallAspect's around advice runs to reach fail_aroundBody4, which
 * forwards the error code from state slot 1 to the trigger.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCode;

public class BareMetal2Gateway$7$1$AjcClosure5 extends AroundClosure { 
    public BareMetal2Gateway$7$1$AjcClosure5(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        BareMetal2Gateway$7$1.fail_aroundBody4((BareMetal2Gateway$7$1)args[0],(ErrorCode)state[1]); 
        return null;
    } 
}
