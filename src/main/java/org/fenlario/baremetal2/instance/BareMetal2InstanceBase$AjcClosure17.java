/*
 * Around-closure for doAttachProvisionNicToBonding: from captured state it takes the instance
 * base, the APIAttachProvisionNicToBondingMsg, the Completion and the join point in that order,
 * runs doAttachProvisionNicToBonding_aroundBody16 and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.Completion;

public class BareMetal2InstanceBase$AjcClosure17
extends AroundClosure {
    public BareMetal2InstanceBase$AjcClosure17(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase.doAttachProvisionNicToBonding_aroundBody16((BareMetal2InstanceBase)state[0], (APIAttachProvisionNicToBondingMsg)state[1], (Completion)state[2], (JoinPoint)state[3]);
        return null;
    }
}
