/*
 * Completion that answers an APICreateBareMetal2ChassisHardwareInfoMsg when the asynchronous work
 * it is handed to finishes. success and fail first restore the thread context captured at
 * construction, then wrap the real work in two layers of around advice, AsyncBackupAspect outside
 * and CompletionSingleCallAspect inside, each proceeding through one of the closure classes. The
 * innermost bodies reply on the manager's bus with the reply object fixed at construction, and on
 * failure the error is set on that same reply first, so every path sends that one reply instance.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ChassisManagerImpl$1 extends Completion {
    final BareMetal2ChassisManagerImpl this$0;
    /**
     * Message being answered; both the success and the failure body reply to it.
     */
    private final APICreateBareMetal2ChassisHardwareInfoMsg val$msg;
    /**
     * Reply passed in by the enclosing manager code; success sends it as is, fail sets the error
     * on it before sending.
     */
    private final APICreateBareMetal2ChassisHardwareReply val$reply;

    BareMetal2ChassisManagerImpl$1(BareMetal2ChassisManagerImpl impl, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, APICreateBareMetal2ChassisHardwareInfoMsg msg, APICreateBareMetal2ChassisHardwareReply reply) {
        super(asyncBackup, asyncBackups);
        this.this$0 = impl;
        this.val$msg = msg;
        this.val$reply = reply;
        // capture the caller's thread context for later callbacks
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success() {
        // Restores the captured thread context before any advice or reply work runs.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$2$dd2b97fc(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this};
        // Outer advice layer; proceeding runs AjcClosure3, which calls success_aroundBody2 to
        // apply CompletionSingleCallAspect and then reply.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$1$cecd1872(this, new BareMetal2ChassisManagerImpl$1$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$3$2310c27(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 1 carries the error code; both failure closures read it back from state[1].
        Object[] args = new Object[]{this, errorCode};
        // Same two-layer nesting as success, with AjcClosure7 outside and AjcClosure5 inside.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$2$22c2a4f1(this, new BareMetal2ChassisManagerImpl$1$AjcClosure7(args));
    }

    static final void success_aroundBody0(BareMetal2ChassisManagerImpl$1 completion) {
        // Innermost success body: sends the captured reply without setting any error on it.
        completion.this$0.bus.reply(completion.val$msg, completion.val$reply);
    }

    static final void success_aroundBody2(BareMetal2ChassisManagerImpl$1 completion) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{completion};
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$1$cecd1872(completion, new BareMetal2ChassisManagerImpl$1$AjcClosure1(args));
    }

    static final void fail_aroundBody4(BareMetal2ChassisManagerImpl$1 completion, ErrorCode errorCode) {
        // Error is set before replying so the reply that goes out carries it.
        completion.val$reply.setError(errorCode);
        completion.this$0.bus.reply(completion.val$msg, completion.val$reply);
    }

    static final void fail_aroundBody6(BareMetal2ChassisManagerImpl$1 completion, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[]{completion, errorCode};
        // Proceeding runs AjcClosure5, which calls fail_aroundBody4 with the stored error code.
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$2$4b6fbdf7(completion, new BareMetal2ChassisManagerImpl$1$AjcClosure5(args));
    }
}
