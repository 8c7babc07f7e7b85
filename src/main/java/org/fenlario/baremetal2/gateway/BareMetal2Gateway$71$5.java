/*
 * Error handler for the attach flow chain. When a step fails, it copies the error onto the shared
 * reply, sends that reply for the original attach message over the bus, and then marks the
 * completion done. handle only sets thread context and wraps a closure over {this, errCode, data}
 * for the async backup aspect, which calls the static body.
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
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorReply;

class BareMetal2Gateway$71$5 extends FlowErrorHandler {
    final BareMetal2Gateway$71 shareFlow;
    private final AttachVolumeToVmOnHypervisorReply reply;
    private final AttachVolumeToVmOnHypervisorMsg msg;
    private final NoErrorCompletion completion;

    BareMetal2Gateway$71$5(BareMetal2Gateway$71 shareFlow, AsyncBackup backup, AsyncBackup[] backups,
            AttachVolumeToVmOnHypervisorReply reply, AttachVolumeToVmOnHypervisorMsg msg, NoErrorCompletion completion) {
        super(backup, backups);
        this.shareFlow = shareFlow;
        this.reply = reply;
        this.msg = msg;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // the body runs in handle_aroundBody0, wrapped by the thread context and async backup aspects
    @Override
    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        // The layout {this, errCode, data} must match the indexes the closure reads back.
        Object[] state = new Object[]{this, errCode, data};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this,
                new BareMetal2Gateway$71$5$AjcClosure1(state));
    }

    static final void handle_aroundBody0(BareMetal2Gateway$71$5 self, ErrorCode errCode, Map data) {
        // The error has to be set before bus.reply; otherwise the reply would be sent without it.
        self.reply.setError(errCode);
        self.shareFlow.gateway.bus.reply(self.msg, self.reply);
        self.completion.done();
    }
}
