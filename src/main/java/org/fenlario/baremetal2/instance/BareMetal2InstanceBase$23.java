/*
 * Completion for a ping of the bare-metal instance; it records the result, answers the ping
 * message and advances the sync task chain. success and fail each pass through the thread-context
 * before advice, the async-backup around advice and the single-call around advice. They end in
 * markRunning or markDisconnected. Both paths reload and save the outer instance's self record and
 * reassign outer.self, so afterward the outer instance holds the saved copy.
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
import org.fenlario.header.vm.VmInstanceState;

class BareMetal2InstanceBase$23 extends Completion { // from class: org.fenlario.baremetal2.instance.BareMetal2InstanceBase.23
    final BareMetal2InstanceBase outer;
    private final PingBareMetal2InstanceReply reply;
    private final PingBareMetal2InstanceMsg msg;
    private final SyncTaskChain chain;

    BareMetal2InstanceBase$23(BareMetal2InstanceBase outer, AsyncBackup xface, AsyncBackup[] chain, PingBareMetal2InstanceReply reply, PingBareMetal2InstanceMsg msg, SyncTaskChain syncTaskChain) {
        super(xface, chain);
        this.outer = outer;
        this.reply = reply;
        this.msg = msg;
        this.chain = syncTaskChain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override // org.fenlario.header.core.Completion
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2InstanceBase$23$AjcClosure3(new Object[]{this}));
    }

    static final void markRunning(BareMetal2InstanceBase$23 ajc$this) {
        // Reloading first applies the new state and status to the current database row rather than
        // to the copy self held before.
        ajc$this.outer.self = (BareMetal2InstanceVO) ajc$this.outer.dbf.reload(ajc$this.outer.self);
        ajc$this.outer.self.setState(VmInstanceState.Running);
        ajc$this.outer.self.setStatus(BareMetal2InstanceStatus.Connected);
        // self is replaced with the refreshed result, so the inventory on the next line reflects
        // the saved Running state and Connected status.
        ajc$this.outer.self = (BareMetal2InstanceVO) ajc$this.outer.dbf.updateAndRefresh(ajc$this.outer.self);
        ajc$this.reply.setInventory(ajc$this.outer.getSelfInventory());
        ajc$this.outer.bus.reply(ajc$this.msg, ajc$this.reply);
        // The chain advances only after the reply has been sent, so the next queued task starts
        // after this answer.
        ajc$this.chain.next();
    }

    static final void successWithSingleCall(BareMetal2InstanceBase$23 ajc$this) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(ajc$this, new BareMetal2InstanceBase$23$AjcClosure1(new Object[]{ajc$this}));
    }

    @Override // org.fenlario.header.core.Completion
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2InstanceBase$23$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void markDisconnected(BareMetal2InstanceBase$23 ajc$this, ErrorCode errorCode) {
        ajc$this.outer.self = (BareMetal2InstanceVO) ajc$this.outer.dbf.reload(ajc$this.outer.self);
        // Only the status changes to Disconnected; the VM state is left as it was.
        ajc$this.outer.self.setStatus(BareMetal2InstanceStatus.Disconnected);
        ajc$this.outer.self = (BareMetal2InstanceVO) ajc$this.outer.dbf.updateAndRefresh(ajc$this.outer.self);
        // The reply carries the ping's error code in place of an inventory.
        ajc$this.reply.setError(errorCode);
        ajc$this.outer.bus.reply(ajc$this.msg, ajc$this.reply);
        // As on success, the chain advances last, after the reply is sent.
        ajc$this.chain.next();
    }

    static final void failWithSingleCall(BareMetal2InstanceBase$23 ajc$this, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(ajc$this, new BareMetal2InstanceBase$23$AjcClosure5(new Object[]{ajc$this, errorCode}));
    }
}
