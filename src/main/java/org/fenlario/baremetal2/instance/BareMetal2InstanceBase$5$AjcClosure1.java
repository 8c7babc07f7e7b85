/*
 * Closure that resumes the callback body: it takes the callback from the run argument args[0] and
 * the reply from index 1 of the array given at construction.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.message.MessageReply;

public class BareMetal2InstanceBase$5$AjcClosure1 extends AroundClosure {
    public BareMetal2InstanceBase$5$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        BareMetal2InstanceBase$5.run_aroundBody0((BareMetal2InstanceBase$5) args[0], (MessageReply) state[1]);
        return null;
    }
}
