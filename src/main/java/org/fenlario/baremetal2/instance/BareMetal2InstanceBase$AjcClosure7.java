/*
 * Around-closure for the start-instance API handler: it reads the instance base, the
 * APIStartBareMetal2InstanceMsg and the join point from captured state, then runs
 * handle_aroundBody6 and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$AjcClosure7
extends AroundClosure {
    public BareMetal2InstanceBase$AjcClosure7(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase.handle_aroundBody6((BareMetal2InstanceBase)state[0], (APIStartBareMetal2InstanceMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
