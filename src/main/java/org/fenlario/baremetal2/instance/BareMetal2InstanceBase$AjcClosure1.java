/*
 * Around-closure for the inspect-chassis API handler: it reads the instance base, the
 * APIInspectBareMetal2ChassisByInstanceMsg and the join point from its captured state, runs
 * handle_aroundBody0 and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$AjcClosure1
extends AroundClosure {
    public BareMetal2InstanceBase$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase.handle_aroundBody0((BareMetal2InstanceBase)state[0], (APIInspectBareMetal2ChassisByInstanceMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
