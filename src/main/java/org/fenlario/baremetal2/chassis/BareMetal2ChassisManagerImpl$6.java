/*
 * Answers a single chassis-add API call. When the internal add message replies, it copies the
 * inventory onto the API event on success, or the error on failure, then publishes the event on
 * the manager's bus. run sets the thread context and passes a closure to the backup aspect, which
 * reaches run_aroundBody0.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2ChassisManagerImpl$6 extends CloudBusCallBack {
    private final APIAddBareMetal2ChassisEvent event;
    final BareMetal2ChassisManagerImpl manager;

    BareMetal2ChassisManagerImpl$6(BareMetal2ChassisManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, APIAddBareMetal2ChassisEvent event) {
        super(backup, backups);
         this.manager = manager;
         this.event = event;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2ChassisManagerImpl$6$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(BareMetal2ChassisManagerImpl$6 self, MessageReply reply) {
        if (reply.isSuccess()) {
            self.event.setInventory(((AddBareMetal2ChassisReply) reply.castReply()).getInventory());
        } else {
            self.event.setError(reply.getError());
        }

        // The event is published on both branches, so each reply yields exactly one event carrying
        // either an inventory or an error.
        self.manager.bus.publish(self.event);
    }
}
