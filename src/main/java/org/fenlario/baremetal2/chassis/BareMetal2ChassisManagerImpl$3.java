/*
 * Completes a batch chassis add. On success it stores the list of per-chassis results on the batch
 * reply and answers the original message over the manager's bus. On failure it puts the error on
 * that same reply and sends it instead. Each public entry first sets the thread context, then
 * passes a closure holding itself and its argument to the backup aspect. The static body methods
 * do the work, and the single-call aspect wraps them.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;

class BareMetal2ChassisManagerImpl$3 extends ReturnValueCompletion<List<AddBareMetal2ChassisResult>> {
    /**
     * One reply instance written by both bodies, so the caller receives a single reply object
     * holding either results or an error.
     */
    private final BatchAddBareMetal2ChassisReply reply;
    private final BatchAddBareMetal2ChassisMsg msg;
    final BareMetal2ChassisManagerImpl manager;

    BareMetal2ChassisManagerImpl$3(BareMetal2ChassisManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, BatchAddBareMetal2ChassisReply reply, BatchAddBareMetal2ChassisMsg msg) {
        super(backup, backups);
         this.manager = manager;
         this.reply = reply;
         this.msg = msg;
        // This call comes last in the constructor, so the aspect receives this with every field
        // already assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(List<AddBareMetal2ChassisResult> results) {
        // The thread context is set before the backup aspect runs the body, so the reply is sent
        // under that context.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new BareMetal2ChassisManagerImpl$3$AjcClosure3(new Object[]{this, results}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new BareMetal2ChassisManagerImpl$3$AjcClosure7(new Object[]{this, errorCode}));
    }

    static final void success_aroundBody0(BareMetal2ChassisManagerImpl$3 self, List results) {
        // The results must be set before bus.reply, because the reply object is sent as it stands
        // at that moment.
        self.reply.setResults(results);
        self.manager.bus.reply(self.msg, self.reply);
    }

    // guards the success body so the completion is only called once
    static final void success_aroundBody2(BareMetal2ChassisManagerImpl$3 self, List results) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self,
                new BareMetal2ChassisManagerImpl$3$AjcClosure1(new Object[]{self, results}));
    }

    static final void fail_aroundBody4(BareMetal2ChassisManagerImpl$3 self, ErrorCode errorCode) {
        // The error goes on the same reply that success would fill, so failure and success answer
        // msg in the same way.
        self.reply.setError(errorCode);
        self.manager.bus.reply(self.msg, self.reply);
    }

    // guards the fail body so the completion is only called once
    static final void fail_aroundBody6(BareMetal2ChassisManagerImpl$3 self, ErrorCode errorCode) {
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self,
                new BareMetal2ChassisManagerImpl$3$AjcClosure5(new Object[]{self, errorCode}));
    }
}
