/*
 * The done handler for a destroy-VM flow on this gateway host. On success, it tells extension
 * points that the VM was destroyed on KVM, replies to the DestroyVmOnHypervisorMsg with an empty
 * DestroyVmOnHypervisorReply, and releases the completion. The handle entry runs the
 * thread-context aspect's before advice, then AsyncBackupAspect's around advice, which reaches the
 * body through BareMetal2Gateway$66$AjcClosure1.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.vm.DestroyVmOnHypervisorMsg;
import org.fenlario.header.vm.DestroyVmOnHypervisorReply;
import org.fenlario.kvm.KVMHostInventory;

class BareMetal2Gateway$66 extends FlowDoneHandler {
    final /*synthetic*/ BareMetal2Gateway this$0;
    private final /*synthetic*/ DestroyVmOnHypervisorMsg val$msg;
    private final /*synthetic*/ NoErrorCompletion val$completion;

    BareMetal2Gateway$66(BareMetal2Gateway bareMetal2Gateway, AsyncBackup x0, AsyncBackup[] x1, DestroyVmOnHypervisorMsg destroyVmOnHypervisorMsg, NoErrorCompletion noErrorCompletion) {
        super(x0, x1);
        this.this$0 = bareMetal2Gateway;
        this.val$msg = destroyVmOnHypervisorMsg;
        this.val$completion = noErrorCompletion;
        // This is the last step of the constructor and comes after the message and completion
        // fields are assigned, so the aspect sees a fully populated handler.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        // The array order is handler, then flow data, and the closure reads the data back from
        // index 1.
        BareMetal2Gateway$66$AjcClosure1 bareMetal2Gateway$66$AjcClosure1 = new BareMetal2Gateway$66$AjcClosure1(new Object[] { this, data });
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, bareMetal2Gateway$66$AjcClosure1);
    }

	static final void handle_aroundBody0(
			BareMetal2Gateway$66 ajc$this,
			Map data_) {

        ajc$this.this$0.extEmitter.destroyVmOnKvmSuccess(KVMHostInventory.valueOf(ajc$this.this$0.self), ajc$this.val$msg.getVmInventory());
        DestroyVmOnHypervisorReply reply = new DestroyVmOnHypervisorReply();
        ajc$this.this$0.bus.reply(ajc$this.val$msg, reply);
        // The completion is released only after the reply is handed to the bus, so anything
        // waiting on it resumes after the sender has been answered.
        ajc$this.val$completion.done();
    
	}

}
