/*
 * Completion that moves a SyncTaskChain on by calling next() when done() fires. The call passes
 * through three layers: a SetThreadContextAspect before-advice, an AsyncBackupAspect around-advice
 * given AjcClosure3, and inside it a CompletionSingleCallAspect around-advice given AjcClosure1,
 * which finally runs done_aroundBody0. Only the innermost body touches val$chain.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$48 extends NoErrorCompletion {
    final BareMetal2Gateway this$0;
    private final SyncTaskChain val$chain;

    BareMetal2Gateway$48(BareMetal2Gateway gateway, AsyncBackup[] backups, SyncTaskChain syncTaskChain) {
        super(backups);
        this.this$0 = gateway;
        this.val$chain = syncTaskChain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AroundClosure closure = new BareMetal2Gateway$48$AjcClosure3(new Object[]{this});
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this, closure);
    }

    /**
     * The single-call advice is nested inside the backup advice, so chain.next() is reached only
     * after both around-advices let execution proceed.
     */
    static final void done_aroundBody2(BareMetal2Gateway$48 ajc$this) {
        AroundClosure closure = new BareMetal2Gateway$48$AjcClosure1(new Object[]{ajc$this});
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(ajc$this, closure);
    }

    static final void done_aroundBody0(BareMetal2Gateway$48 ajc$this) {
        ajc$this.val$chain.next();
    }
}
