/*
 * Bus callback for a chassis state change. run sets thread context and passes handleReply through
 * the async backup advice. handleReply puts either the new inventory or the error on the API event
 * and publishes it on the chassis bus.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;

class BareMetal2ChassisBase$2 extends CloudBusCallBack {
    private final APIChangeBareMetal2ChassisStateEvent event;
    final BareMetal2ChassisBase chassis;
    
    BareMetal2ChassisBase$2(BareMetal2ChassisBase base, AsyncBackup backup, AsyncBackup[] backups,
            APIChangeBareMetal2ChassisStateEvent event) {super(backup, backups);
        this.chassis=base;
        this.event=event;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    
    public void run(MessageReply reply) {
        // Thread context is set before the advice, so it applies while the reply is handled.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2ChassisBase$2$AjcClosure1(new Object[] {this, reply}));
    }
    
    static final void handleReply(BareMetal2ChassisBase$2 callback, MessageReply reply) {
        if(reply.isSuccess()) {
            // A successful reply that is not a ChangeBareMetal2ChassisStateReply makes this cast
            // throw ClassCastException, and then no event is published.
            ChangeBareMetal2ChassisStateReply rly = (ChangeBareMetal2ChassisStateReply) reply.castReply();
            callback.event.setInventory(rly.getInventory());
        }else {
            // On failure only the error is set, so the event carries no inventory.
            callback.event.setError(reply.getError());
        }
        // Both branches reach this line, so each handled reply publishes the event once.
        callback.chassis.bus.publish(callback.event);
    }
}
