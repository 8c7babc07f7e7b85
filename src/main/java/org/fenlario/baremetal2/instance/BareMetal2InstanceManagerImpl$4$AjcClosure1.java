/*
 * An around-closure that holds the reply callback and the bus reply and, when run, calls
 * run_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceManagerImpl$4$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceManagerImpl$4$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // The callback comes from the array passed in and the reply from stored slot 1.
        BareMetal2InstanceManagerImpl$4.run_aroundBody0((BareMetal2InstanceManagerImpl$4) args[0], (MessageReply) state[1]);
        return null;
    }
}
