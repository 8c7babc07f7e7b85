/*
 * Around-advice closure for the outer layer of run: it calls run_aroundBody2, which wraps the task
 * body in LogSafeAspect, with the chain from state slot 1.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.thread.SyncTaskChain;

public class BareMetal2Gateway$11$AjcClosure3 extends AroundClosure {
    public BareMetal2Gateway$11$AjcClosure3(Object[] resultHolder) {
        super(resultHolder);
    }

    public Object run(Object[] rest) {
        Object[] params = super.state;
        BareMetal2Gateway$11.run_aroundBody2((BareMetal2Gateway$11) rest[0], (SyncTaskChain) params[1]);
        return null;
    }
}
