/*
 * A bus callback used for one step of a loop driven by a WhileCompletion. A successful reply marks
 * that step done. A failed reply records its error on the completion and calls allDone() instead
 * of done(). The run entry applies the thread-context aspect's before advice, then
 * AsyncBackupAspect's around advice reaches the body through BareMetal2Gateway$68$1$AjcClosure1.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$68$1 extends CloudBusCallBack {
    final /*synthetic*/ BareMetal2Gateway$68 this$1;
    private final /*synthetic*/ WhileCompletion val$cmpl;

    BareMetal2Gateway$68$1(BareMetal2Gateway$68 outer, AsyncBackup x0, AsyncBackup[] x1, WhileCompletion whileCompletion) {
        super(x0, x1);
        this.this$1 = outer;
        this.val$cmpl = whileCompletion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // The array holds this callback at index 0 and the reply at index 1, which matches the
        // positions the closure reads back.
        BareMetal2Gateway$68$1$AjcClosure1 bareMetal2Gateway$68$1$AjcClosure1 = new BareMetal2Gateway$68$1$AjcClosure1(new Object[] { this, reply });
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, bareMetal2Gateway$68$1$AjcClosure1);
    }

	static final void run_aroundBody0(
			BareMetal2Gateway$68$1 ajc$this,
			MessageReply reply) {

        // On failure, the error is added before allDone() is called, so the error is already on
        // the completion when the loop's end is signalled.
        if (reply.isSuccess()) {
            ajc$this.val$cmpl.done();
        } else {
            ajc$this.val$cmpl.addError(reply.getError());
            ajc$this.val$cmpl.allDone();
        }
    
	}

}
