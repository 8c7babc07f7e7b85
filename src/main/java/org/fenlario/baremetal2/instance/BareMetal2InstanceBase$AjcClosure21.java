/*
 * Around-closure for the reconnect API handler: it reads the instance base, the
 * APIReconnectBareMetal2InstanceMsg and the join point from captured state, then runs
 * handle_aroundBody20 and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$AjcClosure21
extends AroundClosure {
    public BareMetal2InstanceBase$AjcClosure21(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase.handle_aroundBody20((BareMetal2InstanceBase)state[0], (APIReconnectBareMetal2InstanceMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
