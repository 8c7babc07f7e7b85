/*
 * Callback for an inspect-chassis request. When the reply arrives, run applies the thread-context
 * before advice and the async-backup around advice. Through AjcClosure1 it then reaches
 * handleReply, which fills the waiting API event with either the chassis inventory or the error
 * and publishes it on the outer instance's bus.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$2 extends CloudBusCallBack { // from class: org.fenlario.baremetal2.instance.BareMetal2InstanceBase.2
    final BareMetal2InstanceBase outer;
    private final APIInspectBareMetal2ChassisByInstanceEvent event;

    BareMetal2InstanceBase$2(BareMetal2InstanceBase outer, AsyncBackup xface, AsyncBackup[] chain, APIInspectBareMetal2ChassisByInstanceEvent event) {
        super(xface, chain);
        this.outer = outer;
        this.event = event;
        // Placed after both fields are assigned, so the thread-context after advice gets a
        // callback whose outer and event are already set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // The closure captures this and the reply, so the around advice can call handleReply with
        // both.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2InstanceBase$2$AjcClosure1(new Object[]{this, reply}));
    }

    static final void handleReply(BareMetal2InstanceBase$2 ajc$this, MessageReply reply) {
        // Exactly one of inventory or error is set, and publish follows either branch, so each
        // handled reply leads to one published event.
        if (reply.isSuccess()) {
            ajc$this.event.setInventory(((InspectBareMetal2ChassisByInstanceReply)reply.castReply()).getInventory());
        } else {
            ajc$this.event.setError(reply.getError());
        }
        ajc$this.outer.bus.publish(ajc$this.event);
    }
}
