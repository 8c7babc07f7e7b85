/*
 * Completion that answers a CreateBareMetal2InstanceNonRebootMsg on the bus: success puts the
 * returned inventory into the reply, fail puts the error code. Each callback first runs
 * thread-context before advice, then AsyncBackupAspect around advice with an outer closure. That
 * closure's static body wraps CompletionSingleCallAspect around an inner closure, which reaches
 * the body that fills and sends the reply. Each closure carries the completion and its argument in
 * an object array.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2InstanceManagerImpl$1 extends ReturnValueCompletion<BareMetal2InstanceInventory> {
    /**
     * The static bodies read these fields through the completion, and one reply object serves both
     * the success and the fail path.
     */
    final BareMetal2InstanceManagerImpl outer;
    private final CreateBareMetal2InstanceNonRebootMsg msg;
    final CreateBareMetal2InstanceNonRebootReply reply;

    BareMetal2InstanceManagerImpl$1(BareMetal2InstanceManagerImpl outer, AsyncBackup aops, AsyncBackup bops[], final CreateBareMetal2InstanceNonRebootMsg msg) {
        super(aops, bops);
        this.outer = outer;
        this.msg = msg;
        try {
            reply = new CreateBareMetal2InstanceNonRebootReply();
        } finally {
            // Being in finally, the thread-context after advice runs even if building the reply
            // throws.
            HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
        }
    }

    // woven advice chain: thread context, async backup, then single-call guard around the body
    @Override
    public void success(final BareMetal2InstanceInventory returnValue) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new BareMetal2InstanceManagerImpl$1$AjcClosure3(new Object[]{this, returnValue}));
    }

    @Override
    public void fail(final ErrorCode errorCode) {
        // Fail follows the same chain as success, but through its own advice entry points and the
        // closure 7 and closure 5 pair.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new BareMetal2InstanceManagerImpl$1$AjcClosure7(new Object[]{this, errorCode}));
    }

    /**
     * Reached only through closure 1 under the single-call guard; it sets the inventory and then
     * replies to the original message.
     */
    static final void success_aroundBody0(BareMetal2InstanceManagerImpl$1 completion, BareMetal2InstanceInventory returnValue) {
        completion.reply.setInventory(returnValue);
        completion.outer.bus.reply(completion.msg, completion.reply);
    }

    static final void success_aroundBody2(BareMetal2InstanceManagerImpl$1 completion, BareMetal2InstanceInventory returnValue) {
        // The guard's around advice is given closure 1 as the way on to the reply-sending body.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(completion,
                new BareMetal2InstanceManagerImpl$1$AjcClosure1(new Object[]{completion, returnValue}));
    }

    static final void fail_aroundBody4(BareMetal2InstanceManagerImpl$1 completion, ErrorCode errorCode) {
        // The same reply instance carries the error in place of an inventory, and is sent back to
        // the original message.
        completion.reply.setError(errorCode);
        completion.outer.bus.reply(completion.msg, completion.reply);
    }

    static final void fail_aroundBody6(BareMetal2InstanceManagerImpl$1 completion, ErrorCode errorCode) {
        // The fail path is wrapped by the guard's around advice, with closure 5 leading to the
        // body that sets the error.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(completion,
                new BareMetal2InstanceManagerImpl$1$AjcClosure5(new Object[]{completion, errorCode}));
    }
}
