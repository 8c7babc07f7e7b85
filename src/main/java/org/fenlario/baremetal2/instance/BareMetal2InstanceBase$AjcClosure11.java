/*
 * Around-closure for detachProvisionNicFromBonding: from its captured state it takes the instance
 * base, the APIDetachProvisionNicFromBondingMsg, the Completion and the join point in that order,
 * runs detachProvisionNicFromBonding_aroundBody10 and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2InstanceBase$AjcClosure11
extends AroundClosure {
    public BareMetal2InstanceBase$AjcClosure11(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase.detachProvisionNicFromBonding_aroundBody10((BareMetal2InstanceBase)state[0], (APIDetachProvisionNicFromBondingMsg)state[1], (Completion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
