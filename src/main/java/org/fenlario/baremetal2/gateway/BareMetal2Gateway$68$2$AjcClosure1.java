/*
 * Closure that AsyncBackupAspect's around advice runs to reach the real completion body. It passes
 * the completion from run's args[0] and the error list from captured state slot 1 to
 * done_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.errorcode.ErrorCodeList;

public class BareMetal2Gateway$68$2$AjcClosure1 extends AroundClosure { 
    public BareMetal2Gateway$68$2$AjcClosure1(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        BareMetal2Gateway$68$2.done_aroundBody0((BareMetal2Gateway$68$2)args[0],(ErrorCodeList)state[1]); 
        return null;
    } 
}
