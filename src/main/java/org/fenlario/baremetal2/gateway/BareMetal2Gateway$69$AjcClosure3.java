/*
 * Closure that AsyncBackupAspect's around advice runs for an attach-NIC response. It passes the
 * callback from args[0] and the response from state slot 1 to success_aroundBody2.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2Gateway$69$AjcClosure3 extends AroundClosure { 
    public BareMetal2Gateway$69$AjcClosure3(Object[] args) { 
        super(args); 
    } 
    public Object run(Object[] args) { 
        Object[] state = (Object[])this.state; 
        BareMetal2Gateway$69.success_aroundBody2((BareMetal2Gateway$69)args[0],(BareMetal2GatewayCommands.AttachNicToInstanceRsp)state[1]); 
        return null;
    } 
}
