/*
 * Cloud bus callback for the IP-allocation message sent by the $39 flow. It maps the reply onto
 * the flow trigger: a successful reply moves to the next step, and any other reply fails the flow
 * with the reply's error.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$39$1 extends CloudBusCallBack {
    final BareMetal2Gateway$39 this$1;
    private final FlowTrigger val$trigger;

    BareMetal2Gateway$39$1(BareMetal2Gateway$39 flow, final AsyncBackup backup, final AsyncBackup[] backups, final FlowTrigger val$trigger) {
        super(backup, backups);
        this.this$1 = flow;
        this.val$trigger = val$trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        // run() sets the thread context and then hands itself and the reply to AsyncBackupAspect's
        // around advice. Unlike the other callbacks here, no CompletionSingleCallAspect layer sits
        // between that advice and the body.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2Gateway$39$1$AjcClosure1(args));
    }

    // run() body, run through the aspect closure
    static final void run_aroundBody0(BareMetal2Gateway$39$1 callback, MessageReply reply) {
        // Exactly one of next() or fail() is called for each reply.
        if (reply.isSuccess()) {
            callback.val$trigger.next();
        } else {
            callback.val$trigger.fail(reply.getError());
        }
    }
}
