/*
 * Flow-error handler for a VM start. On failure it reports the error to the extension emitter,
 * answers the original request with a StartVmOnHypervisorReply that carries the error code, and
 * then calls the completion. handle runs inside the thread-context and async-backup advice, which
 * invoke handle_aroundBody0 through BareMetal2Gateway$58$AjcClosure1.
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
import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vm.StartVmOnHypervisorReply;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.kvm.KVMHostInventory;

class BareMetal2Gateway$58 extends FlowErrorHandler {
    final BareMetal2Gateway this$0;
    private final VmInstanceSpec val$spec;
    private final NoErrorCompletion val$completion;
    private final NeedReplyMessage val$msg;

    @Override
    public void handle(ErrorCode errCode, Map data) {
        // the body runs inside the woven thread-context and async-backup advice
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        // The array order must match the indices the closure reads: this, errCode, data.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2Gateway$58$AjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(BareMetal2Gateway$58 ajc$this, ErrorCode errCode, Map data) {
        ajc$this.this$0.extEmitter.startVmOnKvmFailed(KVMHostInventory.valueOf(ajc$this.this$0.self), ajc$this.val$spec, errCode);
        StartVmOnHypervisorReply reply = new StartVmOnHypervisorReply();
        // The emitter and the caller both receive the same error code, so the failure reason is
        // kept.
        reply.setError(errCode);
        ajc$this.this$0.bus.reply(ajc$this.val$msg, reply);
        // The completion takes no error, so the failure reaches the caller only through the reply
        // sent above.
        ajc$this.val$completion.done();
    }

    BareMetal2Gateway$58(BareMetal2Gateway this$0, AsyncBackup $backup, AsyncBackup[] $chain, VmInstanceSpec vmInstanceSpec, NeedReplyMessage needReplyMessage, NoErrorCompletion noErrorCompletion) {
        super($backup, $chain);
        this.this$0 = this$0;
        this.val$spec = vmInstanceSpec;
        this.val$msg = needReplyMessage;
        this.val$completion = noErrorCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
}
