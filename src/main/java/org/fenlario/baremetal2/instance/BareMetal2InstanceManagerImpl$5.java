/*
 * Completion that answers a CreateBareMetal2InstanceMsg on the manager's bus once instance
 * creation finishes. Both success and fail first apply SetThreadContextAspect before-advice, then
 * hand a closure to AsyncBackupAspect around-advice. On the fail path that closure leads to
 * fail_aroundBody6, which wraps the call once more in CompletionSingleCallAspect around-advice.
 * The bodies that build the reply, success_aroundBody0 and fail_aroundBody4, share one reply
 * object and send it to the stored msg. Each path fills either the inventory or the error before
 * replying.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceManagerImpl$5 extends ReturnValueCompletion<BareMetal2InstanceInventory> {
    /**
     * Created once per completion in the constructor. success fills its inventory and fail fills
     * its error, and this same object is what goes back on the bus.
     */
    final CreateBareMetal2InstanceReply reply;
    final BareMetal2InstanceManagerImpl manager;
    private final CreateBareMetal2InstanceMsg msg;

    BareMetal2InstanceManagerImpl$5(BareMetal2InstanceManagerImpl manager, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, CreateBareMetal2InstanceMsg msg) {
        super(asyncBackup, asyncBackups);
        this.manager = manager;
        this.msg = msg;
        try {
            reply = new CreateBareMetal2InstanceReply();
        } finally {
            // Runs in finally, so the thread-context after-advice on this completion happens even
            // if building the reply throws.
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }
    }

    @Override
    public void success(BareMetal2InstanceInventory returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Argument layout for the closure: slot 0 is this completion and slot 1 is the inventory.
        // It must match the slots the closure reads back.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = returnValue;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new BareMetal2InstanceManagerImpl$5$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 is this completion and slot 1 is the error code. $5$AjcClosure7 takes the
        // completion from its run arguments and the error from state slot 1.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new BareMetal2InstanceManagerImpl$5$AjcClosure7(args));
    }

    // Bodies invoked through the AspectJ around-advice closures
    static final void success_aroundBody0(BareMetal2InstanceManagerImpl$5 completion, BareMetal2InstanceInventory inv) {
        // Stores the inventory in the shared reply, then replies to the original msg through the
        // manager's bus.
        completion.reply.setInventory(inv);
        completion.manager.bus.reply(completion.msg, completion.reply);
    }

    static final void success_aroundBody2(BareMetal2InstanceManagerImpl$5 completion, BareMetal2InstanceInventory inventory) {
        // Adds another around layer on the success path through CompletionSingleCallAspect, using
        // the same two-slot argument layout.
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = inventory;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion,
                new BareMetal2InstanceManagerImpl$5$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2InstanceManagerImpl$5 completion, ErrorCode error) {
        // Sets the error on the shared reply and sends it to the original msg, mirroring
        // success_aroundBody0.
        completion.reply.setError(error);
        completion.manager.bus.reply(completion.msg, completion.reply);
    }

    static final void fail_aroundBody6(BareMetal2InstanceManagerImpl$5 completion, ErrorCode error) {
        // Reached from $5$AjcClosure7. It wraps the failing reply in CompletionSingleCallAspect
        // around-advice, with the completion in slot 0 and the error in slot 1.
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = completion;
        args[1] = error;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion,
                new BareMetal2InstanceManagerImpl$5$AjcClosure5(args));
    }
}
