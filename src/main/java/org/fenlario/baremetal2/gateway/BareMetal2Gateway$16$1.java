/*
 * Bus callback for one gateway's destroy-config message inside the While loop of
 * BareMetal2Gateway$16. The reply first passes through the thread context advice and then the
 * async backup advice. Inside that, run_aroundBody0 reports to the loop's WhileCompletion: success
 * calls done, while failure records the error on the completion and then calls allDone.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$16$1 extends CloudBusCallBack {
    final BareMetal2Gateway$16 outer;
    private final WhileCompletion cmpl;

    BareMetal2Gateway$16$1(BareMetal2Gateway$16 flow, AsyncBackup arg0, AsyncBackup[] arg1, WhileCompletion cmpl) {
        super(arg0, arg1);
        this.outer = flow;
        this.cmpl = cmpl;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        // The thread context advice must run before the backup advice, so the reply is handled
        // with the context already set.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the reply is handled inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2Gateway$16$1$AjcClosure1(new Object[]{this, reply}));
    }

    /**
     * Static body that the closure calls once the advice lets it proceed; cmpl is the per-gateway
     * completion captured at construction.
     */
    static final void run_aroundBody0(BareMetal2Gateway$16$1 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            callback.cmpl.done();
        } else {
            callback.cmpl.addError(reply.getError());
            callback.cmpl.allDone();
        }
    }
}
