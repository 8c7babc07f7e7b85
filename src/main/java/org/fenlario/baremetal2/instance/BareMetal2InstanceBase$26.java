/*
 * Completion that answers an instantiate-instance request and then moves the instance's sync task
 * chain on. Each call to success or fail first sets the thread context, then passes through
 * AsyncBackupAspect and CompletionSingleCallAspect around advice. On the failure path that ends in
 * fail_aroundBody4; success_aroundBody0 holds the matching success work. Each of these two body
 * methods sends the reply on the outer bus and only then calls chain.next.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.thread.SyncTaskChain;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceBase$26 extends Completion {
    final BareMetal2InstanceBase outer;
    /**
     * Reply shared by both outcomes: it carries the inventory on success and the error code on
     * failure.
     */
    private final InstantiateBareMetal2InstanceReply reply;
    private final InstantiateBareMetal2InstanceMsg msg;
    /**
     * Chain of the serialized task that created this completion; both body methods advance it
     * after the reply is sent.
     */
    private final SyncTaskChain chain;

    BareMetal2InstanceBase$26(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, InstantiateBareMetal2InstanceReply reply, InstantiateBareMetal2InstanceMsg msg, SyncTaskChain chain) {
        super(backup, backups);
        this.outer = base;
        this.reply = reply;
        this.msg = msg;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2InstanceBase$26$AjcClosure3(new Object[]{this}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2InstanceBase$26$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(BareMetal2InstanceBase$26 target) {
        // The instance row is reloaded first so that the inventory built on the next line reflects
        // the current database state, not the in-memory copy held before the operation.
        target.outer.self = (BareMetal2InstanceVO)target.outer.dbf.reload(target.outer.self);
        target.reply.setInventory(target.outer.getSelfInventory());
        target.outer.bus.reply(target.msg, target.reply);
        // Advancing only after replying means the next queued task does not start before the
        // caller has its answer.
        target.chain.next();
    }

    static final void success_aroundBody2(BareMetal2InstanceBase$26 target) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(target, new BareMetal2InstanceBase$26$AjcClosure1(new Object[]{target}));
    }

    static final void fail_aroundBody4(BareMetal2InstanceBase$26 target, ErrorCode errorCode) {
        // On failure there is no reload, because the reply carries only the error code; the chain
        // is still advanced after the reply, as in the success body.
        target.reply.setError(errorCode);
        target.outer.bus.reply(target.msg, target.reply);
        target.chain.next();
    }

    static final void fail_aroundBody6(BareMetal2InstanceBase$26 target, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(target, new BareMetal2InstanceBase$26$AjcClosure5(new Object[]{target, errorCode}));
    }
}
