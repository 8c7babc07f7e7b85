/*
 * Closure handed to the AsyncBackupAspect around advice; run calls the delete-reply callback body
 * with the callback from args[0] and the reply from captured state[1].
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceAllocateVolumeFlow$3$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceAllocateVolumeFlow$3$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceAllocateVolumeFlow$3.run_aroundBody0((BareMetal2InstanceAllocateVolumeFlow$3)args[0], (MessageReply)state[1]);
        return null;
    }
}
