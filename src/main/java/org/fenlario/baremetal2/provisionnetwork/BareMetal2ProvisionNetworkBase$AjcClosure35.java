/*
 * Lets AspectJ around-advice proceed into a static helper of BareMetal2ProvisionNetworkBase: run
 * takes seven positional values from the closure state, casts each one and passes them on.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.header.core.WhileCompletion;

public class BareMetal2ProvisionNetworkBase$AjcClosure35 extends AroundClosure {
    public BareMetal2ProvisionNetworkBase$AjcClosure35(Object[] args) {
        super(args);

    }

    public Object run(Object[] args) {
        Object[] state = ((Object[]) this.state);
        // The casts follow the order in which the state array was filled, with the JoinPoint last
        // at slot 6. A mismatch fails with ClassCastException. Any result is dropped and null
        // returned.
        BareMetal2ProvisionNetworkBase.lambda$0_aroundBody34(((BareMetal2ProvisionNetworkBase) state[0]), ((BareMetal2ProvisionNetworkInventory) state[1]), ((String) state[2]), ((List) state[3]), ((String) state[4]), ((WhileCompletion) state[5]), ((JoinPoint) state[6]));
        return null;
    }
}
