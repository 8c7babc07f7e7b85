/*
 * Done handler of the detach chain. handle sets the thread context and then runs
 * handle_aroundBody0 through AsyncBackupAspect and AjcClosure1. The body sends the prepared reply
 * for the detach message on the bus and then signals the caller's completion.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorReply;

class BareMetal2Gateway$72$5 extends FlowDoneHandler {
    final BareMetal2Gateway$72 shareFlow;
    private final DetachVolumeFromVmOnHypervisorMsg msg;
    private final DetachVolumeFromVmOnHypervisorReply reply;
    private final NoErrorCompletion completion;

    /**
     * The caller's completion is passed in as the backup and also kept as the completion to
     * finish.
     */
    BareMetal2Gateway$72$5(BareMetal2Gateway$72 shareFlow, AsyncBackup backup, AsyncBackup[] backups,
            DetachVolumeFromVmOnHypervisorMsg msg, DetachVolumeFromVmOnHypervisorReply reply, NoErrorCompletion completion) {
        super(backup, backups);
        this.shareFlow = shareFlow;
        this.msg = msg;
        this.reply = reply;
        this.completion = completion;
        // Runs HasThreadContextAspect's after-construction advice once the fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The handler goes at index 0 and the data map at index 1, as AjcClosure1 reads them.
        Object[] args = new Object[]{this, data};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new BareMetal2Gateway$72$5$AjcClosure1(args));
    }

    // body run by AsyncBackupAspect through the closure
    static final void handle_aroundBody0(BareMetal2Gateway$72$5 handler, Map data) {
        // Replies with the reply object given at construction. Nothing on this path sets an error,
        // so the caller sees success.
        handler.shareFlow.gateway.bus.reply(handler.msg, handler.reply);
        // Completion is signalled only after the reply is sent.
        handler.completion.done();
    }
}
