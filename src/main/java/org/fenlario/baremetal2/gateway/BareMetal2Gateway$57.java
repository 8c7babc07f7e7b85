/*
 * Flow-done handler for a VM start on this gateway. On success it reports to the extension
 * emitter, answers the original request with a StartVmOnHypervisorReply and then calls the
 * completion. handle runs inside the thread-context and async-backup advice, which reach
 * handle_aroundBody0 through a closure.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vm.StartVmOnHypervisorReply;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.kvm.KVMHostInventory;

class BareMetal2Gateway$57 extends FlowDoneHandler {
    final BareMetal2Gateway this$0;
    private final VmInstanceSpec val$spec;
    private final NoErrorCompletion val$completion;
    private final NeedReplyMessage val$msg;

    @Override
    public void handle(Map data) {
        // the body runs inside the woven thread-context and async-backup advice
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new BareMetal2Gateway$57$AjcClosure1(new Object[]{this, data}));
    }

    static final void handle_aroundBody0(BareMetal2Gateway$57 ajc$this, Map data) {
        // The emitter is told first, before the reply goes out, so extensions see the success
        // before the caller does.
        ajc$this.this$0.extEmitter.startVmOnKvmSuccess(KVMHostInventory.valueOf(ajc$this.this$0.self), ajc$this.val$spec);
        StartVmOnHypervisorReply reply = new StartVmOnHypervisorReply();
        // Unlike the error handler, no error is set on this reply.
        ajc$this.this$0.bus.reply(ajc$this.val$msg, reply);
        ajc$this.val$completion.done();
    }

    /**
     * Captures the gateway, the start spec, the request to answer and the completion; $backup and
     * $chain go to FlowDoneHandler for the async-backup advice.
     */
    BareMetal2Gateway$57(BareMetal2Gateway this$0, AsyncBackup $backup, AsyncBackup[] $chain, VmInstanceSpec vmInstanceSpec, NeedReplyMessage needReplyMessage, NoErrorCompletion noErrorCompletion) {
        super($backup, $chain);
        this.this$0 = this$0;
        this.val$spec = vmInstanceSpec;
        this.val$msg = needReplyMessage;
        this.val$completion = noErrorCompletion;
        // The thread-context after-advice runs only after every captured field is set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
