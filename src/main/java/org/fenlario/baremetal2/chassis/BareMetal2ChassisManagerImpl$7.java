/*
 * Completes a single chassis add. On success it puts the returned inventory on the reply and
 * answers the original message over the manager's bus. On failure it puts the error on the same
 * reply and sends it. Each public entry sets the thread context, then nests two aspects: the
 * backup aspect runs one closure, which hands a second closure to the single-call aspect, which
 * finally runs the body that fills and sends the reply.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ChassisManagerImpl$7 extends ReturnValueCompletion<BareMetal2ChassisInventory> {
    /**
     * Both bodies write this one instance, so msg gets a single reply object holding either an
     * inventory or an error.
     */
    private final AddBareMetal2ChassisReply reply;
    private final AddBareMetal2ChassisMsg msg;
    final BareMetal2ChassisManagerImpl manager;

    BareMetal2ChassisManagerImpl$7(BareMetal2ChassisManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, AddBareMetal2ChassisReply reply, AddBareMetal2ChassisMsg msg) {
        super(backup, backups);
         this.manager = manager;
         this.reply = reply;
         this.msg = msg;
        // This call comes last in the constructor, so the aspect receives this with reply, msg and
        // manager already assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(BareMetal2ChassisInventory chassis) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        // AjcClosure3 runs success_aroundBody2, which wraps AjcClosure1 in the single-call aspect,
        // and AjcClosure1 finally runs success_aroundBody0. The body therefore runs inside both
        // aspects.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new BareMetal2ChassisManagerImpl$7$AjcClosure3(new Object[]{this, chassis}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        // The failure path mirrors success: AjcClosure7 runs fail_aroundBody6, which gives
        // AjcClosure5 to the single-call aspect, and AjcClosure5 reaches fail_aroundBody4.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new BareMetal2ChassisManagerImpl$7$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(BareMetal2ChassisManagerImpl$7 self, BareMetal2ChassisInventory chassis) {
        // The inventory must be set before bus.reply, since the reply is sent as it stands.
        self.reply.setInventory(chassis);
        self.manager.bus.reply(self.msg, self.reply);
    }

    // guards the success body so the completion is only called once
    static final void success_aroundBody2(BareMetal2ChassisManagerImpl$7 self, BareMetal2ChassisInventory chassis) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self,
                new BareMetal2ChassisManagerImpl$7$AjcClosure1(new Object[]{self, chassis}));
    }

    static final void fail_aroundBody4(BareMetal2ChassisManagerImpl$7 self, ErrorCode errorCode) {
        // No inventory is set on this path, so the caller tells failure from success by the error
        // alone.
        self.reply.setError(errorCode);
        self.manager.bus.reply(self.msg, self.reply);
    }

    // guards the fail body so the completion is only called once
    static final void fail_aroundBody6(BareMetal2ChassisManagerImpl$7 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self,
                new BareMetal2ChassisManagerImpl$7$AjcClosure5(new Object[]{self, errorCode}));
    }
}
