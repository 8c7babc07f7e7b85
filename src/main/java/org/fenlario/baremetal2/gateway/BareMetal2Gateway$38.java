/*
 * NoErrorCompletion that advances a synchronous task chain. done() sets the thread context, then
 * runs AsyncBackupAspect's around advice with closure 3. That closure calls done_aroundBody2,
 * which wraps done_aroundBody0 in CompletionSingleCallAspect's around advice through closure 1.
 * The innermost body only calls chain.next().
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$38 extends NoErrorCompletion {
    final BareMetal2Gateway this$0;
    /**
     * Chain that holds the current task; it moves on only when done() reaches the inner body.
     */
    private final SyncTaskChain val$chain;

    BareMetal2Gateway$38(BareMetal2Gateway gateway, final AsyncBackup[] backups, final SyncTaskChain val$chain) {
        super(backups);
        this.this$0 = gateway;
        this.val$chain = val$chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this,
                new BareMetal2Gateway$38$AjcClosure3(args));
    }

    // done() body, run through the aspect closures
    static final void done_aroundBody0(BareMetal2Gateway$38 callback) {
        // This is the only place where this callback advances the chain, letting the next queued
        // task start.
        callback.val$chain.next();
    }

    static final void done_aroundBody2(BareMetal2Gateway$38 callback) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = callback;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(callback,
                new BareMetal2Gateway$38$AjcClosure1(args));
    }
}
