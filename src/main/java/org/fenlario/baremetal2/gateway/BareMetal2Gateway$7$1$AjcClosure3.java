/*
 * Closure that AsyncBackupAspect's around advice runs to reach success_aroundBody2, which then
 * adds the single-call layer around the real success body.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$7$1$AjcClosure3 extends AroundClosure { 
    public BareMetal2Gateway$7$1$AjcClosure3(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        BareMetal2Gateway$7$1.success_aroundBody2((BareMetal2Gateway$7$1)args[0],(LinkedHashMap)state[1]); 
        return null;
    } 
}
