/*
 * Around-closure for the attach-provision-NIC API handler: it reads the instance base, the
 * APIAttachProvisionNicToBondingMsg and the join point from captured state, then runs
 * handle_aroundBody14 and returns null.
 */
package org.fenlario.baremetal2.instance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BareMetal2InstanceBase$AjcClosure15
extends AroundClosure {
    public BareMetal2InstanceBase$AjcClosure15(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        BareMetal2InstanceBase.handle_aroundBody14((BareMetal2InstanceBase)state[0], (APIAttachProvisionNicToBondingMsg)state[1], (JoinPoint)state[2]);
        return null;
    }
}
