/*
 * Completion for the start-instance task that reports the outcome to the API caller and then
 * advances the task chain. success publishes an APIStartBareMetal2InstanceEvent carrying the
 * instance inventory, and fail publishes the same event type carrying the error. Both build the
 * event from the request message id and call chain.next() last. Each entry point runs the
 * thread-context before-advice, then AsyncBackupAspect around-advice whose closure (AjcClosure3 or
 * AjcClosure7) calls the aroundBody2 or aroundBody6 step. That step adds
 * CompletionSingleCallAspect around-advice whose closure (AjcClosure1 or AjcClosure5) reaches the
 * body.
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

class BareMetal2InstanceBase$7 extends Completion
{
    final BareMetal2InstanceBase base;
    private final APIStartBareMetal2InstanceMsg msg;
    /**
     * Chain that each body advances once, after the event is published.
     */
    private final SyncTaskChain chain;
    BareMetal2InstanceBase$7(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, APIStartBareMetal2InstanceMsg msg, SyncTaskChain chain) { super(backup, backups); this.base = base; this.msg = msg; this.chain = chain; HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this); }

    // woven advice: the actual body runs in success_aroundBody0 through the closures
    @Override
    public void success() {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = this;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this,
                new BareMetal2InstanceBase$7$AjcClosure3(args));
    }


    // woven advice: the actual body runs in fail_aroundBody4 through the closures
    @Override
    public void fail(final ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        // The error travels in the args array at index 1, where AjcClosure7 reads it back.
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this,
                new BareMetal2InstanceBase$7$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2InstanceBase$7 completion) {
        {
            APIStartBareMetal2InstanceEvent evt = new APIStartBareMetal2InstanceEvent(completion.msg.getId());
            // The inventory comes from base without reloading self first, unlike the inspect
            // completion, so it reflects whatever record base.self holds when success runs.
            BareMetal2InstanceInventory inv = completion.base.getSelfInventory();
            evt.setInventory(inv);
            completion.base.bus.publish(evt);
            completion.chain.next();
        }
    }

    static final void success_aroundBody2(BareMetal2InstanceBase$7 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[1];
        args[0] = completion;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion,
                new BareMetal2InstanceBase$7$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2InstanceBase$7 completion, ErrorCode errorCode) {

        // No inventory is set on failure; the event carries only the error code.
        APIStartBareMetal2InstanceEvent evt = new APIStartBareMetal2InstanceEvent(completion.msg.getId());
        evt.setError(errorCode);
        completion.base.bus.publish(evt);
        completion.chain.next();
    }

    static final void fail_aroundBody6(BareMetal2InstanceBase$7 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion,
                new BareMetal2InstanceBase$7$AjcClosure5(args));
    }
}
