/*
 * Closure that AsyncBackupAspect advice runs for the allocation reply callback. It takes the
 * callback from the arguments and the reply from state slot 1, then calls run_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceBase$13$1$AjcClosure1 extends AroundClosure {

    public BareMetal2InstanceBase$13$1$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        BareMetal2InstanceBase$13$1.run_aroundBody0((BareMetal2InstanceBase$13$1) args[0], (MessageReply) state[1]);
        return null;
    }
}
