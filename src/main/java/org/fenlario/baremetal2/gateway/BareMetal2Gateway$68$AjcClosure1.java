/*
 * Closure that AsyncSafeAspect's around advice runs to reach the per-gateway deletion body. It
 * unpacks all six state slots in the order deleteInGateway packs them.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.header.core.WhileCompletion;

public class BareMetal2Gateway$68$AjcClosure1 extends AroundClosure { 
    public BareMetal2Gateway$68$AjcClosure1(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        // Unlike the completion closures, the flow instance here comes from state slot 0 and not
        // from run's arguments. The join point travels in slot 5.
        BareMetal2Gateway$68.lambda$0_aroundBody0((BareMetal2Gateway$68)state[0],(BareMetal2InstanceVO)state[1],(java.lang.String)state[2],(java.lang.String)state[3],(WhileCompletion)state[4],(JoinPoint) state[5]); 
        return null;
    } 
}
