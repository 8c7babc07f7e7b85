/*
 * NoErrorCompletion that advances a SyncTaskChain once the physical interface detach started by
 * BareMetal2Gateway$36 reports done. done sets the thread context, then runs AsyncBackupAspect
 * around advice whose closure calls done_aroundBody2. That method wraps done_aroundBody0 in
 * CompletionSingleCallAspect, and done_aroundBody0 calls chain.next().
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;

class BareMetal2Gateway$36$1 extends NoErrorCompletion {
    /**
     * The chain passed in by the task that created this completion; next() is called on it only
     * from done_aroundBody0.
     */
    private final SyncTaskChain chain;
    final BareMetal2Gateway$36 outer;

    BareMetal2Gateway$36$1(BareMetal2Gateway$36 outer, AsyncBackup[] backups, SyncTaskChain chain) {
        super(backups);
        this.outer = outer;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$6$936222c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$5$dec27836(this,
                new BareMetal2Gateway$36$1$AjcClosure3(args));
    }

    static final void done_aroundBody0(BareMetal2Gateway$36$1 callback) {
        // This is the one place here that advances the chain, so if done is never called, this
        // code leaves the chain where it is.
        callback.chain.next();
    }

    // ensures done() runs only once
    static final void done_aroundBody2(BareMetal2Gateway$36$1 callback) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = callback;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$5$dec27836(callback,
                new BareMetal2Gateway$36$1$AjcClosure1(args));
    }
}
