/*
 * A completion with no error path that moves a synchronous task chain on to its next task when it
 * is done. The constructor stores the enclosing $17 instance and the chain, then applies the
 * HasThreadContext after advice. done() runs the SetThreadContext before advice and then nests two
 * around advices. The AsyncBackup advice runs done_aroundBody2, which passes control to the
 * CompletionSingleCall advice, which runs done_aroundBody0.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2ProvisionNetworkBase$17$1 extends NoErrorCompletion {
    final BareMetal2ProvisionNetworkBase$17 outer;
    private final SyncTaskChain chain;

    BareMetal2ProvisionNetworkBase$17$1(BareMetal2ProvisionNetworkBase$17 outer, AsyncBackup[] asyncBackups,
            SyncTaskChain chain) {
        super(asyncBackups);
        this.outer = outer;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this,
                new BareMetal2ProvisionNetworkBase$17$1$AjcClosure3(new Object[]{this}));
    }

    static final void done_aroundBody0(BareMetal2ProvisionNetworkBase$17$1 completion) {
        // Advancing the chain is the only effect; if this never runs, the chain stays on the
        // current task.
        completion.chain.next();
    }

    /**
     * Adds no work itself; it only places the chain advance under the single-call advice.
     */
    static final void done_aroundBody2(BareMetal2ProvisionNetworkBase$17$1 completion) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(completion,
                new BareMetal2ProvisionNetworkBase$17$1$AjcClosure1(new Object[]{completion}));
    }
}
