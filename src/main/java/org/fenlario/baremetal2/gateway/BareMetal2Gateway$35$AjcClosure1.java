/*
 * Closure handed to AsyncBackupAspect by BareMetal2Gateway$35.run, forwarding to run_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2Gateway$35$AjcClosure1 extends AroundClosure {

    public BareMetal2Gateway$35$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The callback comes from the run argument and the reply from the array stored at
        // construction.
        BareMetal2Gateway$35.run_aroundBody0((BareMetal2Gateway$35) args[0], (MessageReply) state[1]);
        return null;
    }
}
