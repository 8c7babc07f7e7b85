/*
 * Callback for a reconnect request whose reply is read as a ping reply. After the thread-context
 * and async-backup aspects wrap the handling, handleReply copies the ping reply's inventory into
 * the reconnect API event on success, or the error otherwise. It then publishes that event through
 * the outer instance's bus.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$20 extends CloudBusCallBack { // from class: org.fenlario.baremetal2.instance.BareMetal2InstanceBase.20
    final BareMetal2InstanceBase outer;
    private final APIReconnectBareMetal2InstanceEvent event;

    BareMetal2InstanceBase$20(BareMetal2InstanceBase outer, AsyncBackup xface, AsyncBackup[] chain, APIReconnectBareMetal2InstanceEvent event) {
        super(xface, chain);
        this.outer = outer;
        this.event = event;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // The closure captures this and the reply, and the around advice reaches handleReply
        // through it.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2InstanceBase$20$AjcClosure1(new Object[]{this, reply}));
    }

    static final void handleReply(BareMetal2InstanceBase$20 ajc$this, MessageReply reply) {
        // Either branch ends in the same single publish, so every handled reply yields one event.
        if (reply.isSuccess()) {
            ajc$this.event.setInventory(((PingBareMetal2InstanceReply)reply.castReply()).getInventory());
        } else {
            ajc$this.event.setError(reply.getError());
        }
        ajc$this.outer.bus.publish(ajc$this.event);
    }
}
