/*
 * Done handler for the attach flow chain. After every step has passed, it sends the prepared
 * reply, with no error set, for the original attach message over the message bus, and then marks
 * the completion done. handle only sets thread context and passes a closure over {this, data} to
 * the async backup aspect; the static body does the work.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorReply;

class BareMetal2Gateway$71$4 extends FlowDoneHandler {
    final BareMetal2Gateway$71 shareFlow;
    private final AttachVolumeToVmOnHypervisorMsg msg;
    private final AttachVolumeToVmOnHypervisorReply reply;
    private final NoErrorCompletion completion;

    BareMetal2Gateway$71$4(BareMetal2Gateway$71 shareFlow, AsyncBackup backup, AsyncBackup[] backups,
            AttachVolumeToVmOnHypervisorMsg msg, AttachVolumeToVmOnHypervisorReply reply, NoErrorCompletion completion) {
        super(backup, backups);
        this.shareFlow = shareFlow;
        this.msg = msg;
        this.reply = reply;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // the body runs in handle_aroundBody0, wrapped by the thread context and async backup aspects
    @Override
    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        Object[] state = new Object[]{this, data};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this,
                new BareMetal2Gateway$71$4$AjcClosure1(state));
    }

    /**
     * The data map is not read. The reply is the object created before the flow started and goes
     * out as it is, then done() is called once after replying.
     */
    static final void handle_aroundBody0(BareMetal2Gateway$71$4 self, Map data) {
        self.shareFlow.gateway.bus.reply(self.msg, self.reply);
        self.completion.done();
    }
}
