/*
 * Closure that CompletionSingleCallAspect's around advice runs to reach success_aroundBody0, which
 * holds the success logic, using the completion from args[0].
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$7$1$AjcClosure1 extends AroundClosure { 
    public BareMetal2Gateway$7$1$AjcClosure1(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        BareMetal2Gateway$7$1.success_aroundBody0((BareMetal2Gateway$7$1)args[0],(LinkedHashMap)state[1]); 
        return null;
    } 
}
