/*
 * The error handler for a destroy-VM flow on this gateway host. It reports the failure and its
 * error code to extension points, replies to the DestroyVmOnHypervisorMsg with a
 * DestroyVmOnHypervisorReply carrying that error, and then releases the completion. The handle
 * entry applies the thread-context aspect's before advice, then lets AsyncBackupAspect's around
 * advice reach the body through BareMetal2Gateway$67$AjcClosure1.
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
import org.fenlario.header.vm.DestroyVmOnHypervisorMsg;
import org.fenlario.header.vm.DestroyVmOnHypervisorReply;
import org.fenlario.kvm.KVMHostInventory;

class BareMetal2Gateway$67 extends FlowErrorHandler {
    final /*synthetic*/ BareMetal2Gateway this$0;
    private final /*synthetic*/ DestroyVmOnHypervisorMsg val$msg;
    private final /*synthetic*/ NoErrorCompletion val$completion;

    BareMetal2Gateway$67(BareMetal2Gateway bareMetal2Gateway, AsyncBackup x0, AsyncBackup[] x1, DestroyVmOnHypervisorMsg destroyVmOnHypervisorMsg, NoErrorCompletion noErrorCompletion) {
        super(x0, x1);
        this.this$0 = bareMetal2Gateway;
        this.val$msg = destroyVmOnHypervisorMsg;
        this.val$completion = noErrorCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        // The array order is handler, error code, flow data. The closure casts state[1] and
        // state[2] back by those positions, so the two must stay in step.
        BareMetal2Gateway$67$AjcClosure1 bareMetal2Gateway$67$AjcClosure1 = new BareMetal2Gateway$67$AjcClosure1(new Object[] { this, errCode, data });
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, bareMetal2Gateway$67$AjcClosure1);
    }

	static final void handle_aroundBody0(
			BareMetal2Gateway$67 ajc$this,
			ErrorCode errCode,
			Map data_) {

        ajc$this.this$0.extEmitter.destroyVmOnKvmFailed(KVMHostInventory.valueOf(ajc$this.this$0.self), ajc$this.val$msg.getVmInventory(), errCode);
        DestroyVmOnHypervisorReply reply = new DestroyVmOnHypervisorReply();
        // The error set on the reply is the only thing that tells the sender the destroy failed,
        // because the reply is otherwise empty.
        reply.setError(errCode);
        ajc$this.this$0.bus.reply(ajc$this.val$msg, reply);
        // The completion is released on failure as well as on success, so whatever waits on it is
        // not left pending.
        ajc$this.val$completion.done();
    
	}

}
