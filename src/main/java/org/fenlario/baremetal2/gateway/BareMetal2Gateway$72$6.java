/*
 * Error handler of the detach chain. handle sets the thread context and then runs
 * handle_aroundBody0 through AsyncBackupAspect and AjcClosure1. The body puts the error on the
 * prepared reply, answers the detach message on the bus, and signals the caller's completion. It
 * shares the reply, msg and completion objects with the done handler.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorReply;

class BareMetal2Gateway$72$6 extends FlowErrorHandler {
    final BareMetal2Gateway$72 shareFlow;
    private final DetachVolumeFromVmOnHypervisorReply reply;
    private final DetachVolumeFromVmOnHypervisorMsg msg;
    private final NoErrorCompletion completion;

    BareMetal2Gateway$72$6(BareMetal2Gateway$72 shareFlow, AsyncBackup backup, AsyncBackup[] backups,
            DetachVolumeFromVmOnHypervisorReply reply, DetachVolumeFromVmOnHypervisorMsg msg, NoErrorCompletion completion) {
        super(backup, backups);
        this.shareFlow = shareFlow;
        this.reply = reply;
        this.msg = msg;
        this.completion = completion;
        // Runs HasThreadContextAspect's after-construction advice once the fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The error must be at index 1 and the data at index 2, because AjcClosure1 reads them
        // from those slots.
        Object[] args = new Object[]{this, errCode, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new BareMetal2Gateway$72$6$AjcClosure1(args));
    }

    // body run by AsyncBackupAspect through the closure
    static final void handle_aroundBody0(BareMetal2Gateway$72$6 handler, ErrorCode errCode, Map data) {
        // Sets the error before replying, so the caller receives a failed reply instead of an
        // empty success.
        handler.reply.setError(errCode);
        handler.shareFlow.gateway.bus.reply(handler.msg, handler.reply);
        // Completion follows the reply, the same order the done handler uses.
        handler.completion.done();
    }
}
