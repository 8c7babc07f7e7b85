/*
 * CloudBus callback for a physical interface check that turns a successful reply into
 * completion.success() and a failed one into completion.fail with the reply's error. run sets the
 * thread context, then goes through AsyncBackupAspect, whose closure reaches run_aroundBody0.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.network.l2.CheckNetworkPhysicalInterfaceReply;

class BareMetal2Gateway$34 extends CloudBusCallBack {
    private final Completion completion;
    final BareMetal2Gateway gateway;

    BareMetal2Gateway$34(BareMetal2Gateway gateway, AsyncBackup one, AsyncBackup[] others,
            Completion completion) {
        super(one, others);
        this.gateway = gateway;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 1 holds the reply, and the closure reads it back from its stored state.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2Gateway$34$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2Gateway$34 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            // The castReply result is cast to CheckNetworkPhysicalInterfaceReply before success is
            // signalled, so a reply of another type throws ClassCastException here.
            CheckNetworkPhysicalInterfaceReply r = (CheckNetworkPhysicalInterfaceReply) reply.castReply();
            callback.completion.success();
        } else {
            // The wrapped Completion receives the reply's own error code unchanged.
            callback.completion.fail(reply.getError());
        }
    }
}
