/*
 * Completion that BareMetal2Gateway$6 hands to destroyVolumeConvertConfig; when called, it calls
 * next() on the sync task chain it captured. done() passes through the thread-context and
 * async-backup advice, then the single-call guard in done_aroundBody2, and only then reaches
 * done_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$6$1 extends NoErrorCompletion {
    final BareMetal2Gateway$6 this$1;
    private final SyncTaskChain val$chain;

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, new BareMetal2Gateway$6$1$AjcClosure3(new Object[]{this}));
    }

    static final void done_aroundBody0(BareMetal2Gateway$6$1 ajc$this) {
        ajc$this.val$chain.next();
    }

    // guards the completion against being called more than once
    static final void done_aroundBody2(BareMetal2Gateway$6$1 ajc$this) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(ajc$this, new BareMetal2Gateway$6$1$AjcClosure1(new Object[]{ajc$this}));
    }

    /**
     * Keeps the chain given to BareMetal2Gateway$6.run so this completion can advance it later.
     */
    BareMetal2Gateway$6$1(BareMetal2Gateway$6 this$1, AsyncBackup[] $chain, SyncTaskChain syncTaskChain) {
        super($chain);
        this.this$1 = this$1;
        this.val$chain = syncTaskChain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
