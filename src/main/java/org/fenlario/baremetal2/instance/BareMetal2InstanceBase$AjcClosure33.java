/*
 * Around-closure for access$10, the call the start-failure handler makes with the destination host
 * uuid: it takes the instance base, that uuid string, the NoErrorCompletion and the join point
 * from captured state, then runs access$10_aroundBody32.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.NoErrorCompletion;

public class BareMetal2InstanceBase$AjcClosure33
extends AroundClosure {
    public BareMetal2InstanceBase$AjcClosure33(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase.access$10_aroundBody32((BareMetal2InstanceBase)state[0], (String)state[1], (NoErrorCompletion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
