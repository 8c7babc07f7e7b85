/*
 * CloudBus callback that finishes a detach-from-cluster API call by filling in and publishing an
 * APIDetachBareMetal2GatewayFromClusterEvent. On success it reloads the gateway's self entity and
 * puts its inventory on the event, and on failure it puts the reply's error there. run sets the
 * thread context and reaches run_aroundBody0 through AsyncBackupAspect.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2Gateway$35 extends CloudBusCallBack {
    /**
     * Filled in by run_aroundBody0 and published on either outcome.
     */
    private final APIDetachBareMetal2GatewayFromClusterEvent evt;
    final BareMetal2Gateway gateway;

    BareMetal2Gateway$35(BareMetal2Gateway gateway, AsyncBackup one, AsyncBackup[] others,
            APIDetachBareMetal2GatewayFromClusterEvent evt) {
        super(one, others);
        this.gateway = gateway;
        this.evt = evt;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2Gateway$35$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2Gateway$35 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            DetachBareMetal2GatewayFromClusterReply r = (DetachBareMetal2GatewayFromClusterReply) reply.castReply();

            // Reload so the inventory is built from the entity dbf returns after the detach, not
            // the self held before; the result also replaces the shared self field.
            callback.gateway.self = callback.gateway.dbf.reload(callback.gateway.self);
            callback.evt.setInventory(BareMetal2GatewayInventory.valueOf(callback.gateway.self));
        } else {
            callback.evt.setError(reply.getError());
        }

        // Both branches reach this publish, so the event goes out carrying either an inventory or
        // an error.
        callback.gateway.bus.publish(callback.evt);
    }
}
