/*
 * Completion given to prepareConvertVolumeConfig that advances the gateway's sync task chain when
 * that work ends. done sets thread context, then nests two around advices: AsyncBackupAspect runs
 * done_aroundBody2 through AjcClosure3, which hands done_aroundBody0 to CompletionSingleCallAspect
 * through AjcClosure1, and only that innermost body calls chain.next.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$11$1 extends NoErrorCompletion {
    BareMetal2Gateway$11$1(BareMetal2Gateway$11 outer, AsyncBackup[] noBackups, SyncTaskChain chain) {
        this.outer = outer;
        this.chain = chain;
        super(noBackups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    private final SyncTaskChain chain;

    final BareMetal2Gateway$11 outer;
    static final void done_aroundBody0(BareMetal2Gateway$11$1 out) {
        // This is where the chain given to the task's run is advanced.
        out.chain.next();
    }

    // woven: AsyncBackupAspect wraps CompletionSingleCallAspect, which wraps the body
    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] state = new Object[1];
        state[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new BareMetal2Gateway$11$1$AjcClosure3(state));
    }

    static final void done_aroundBody2(BareMetal2Gateway$11$1 out) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        // State holds only the completion, in slot 0.
        Object[] state = new Object[1];
        state[0] = out;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(out, new BareMetal2Gateway$11$1$AjcClosure1(state));
    }
}
