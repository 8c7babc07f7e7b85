/*
 * Around-advice closure for the innermost layer of run: it calls
 * BareMetal2Gateway$11.run_aroundBody0 with the task from rest[0] and the chain from state slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2Gateway$11$AjcClosure1 extends AroundClosure {
    public BareMetal2Gateway$11$AjcClosure1(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        BareMetal2Gateway$11.run_aroundBody0((BareMetal2Gateway$11) rest[0], (SyncTaskChain) params[1]);
        return null;
    }
}
