/*
 * Bus callback that turns the reply to a long-job submission into an
 * APIBatchAddBareMetal2ChassisEvent. After restoring the captured thread context, run passes
 * through AsyncBackupAspect's around advice to the body, which fills the event with either the
 * submitted job's inventory or the reply's error and then publishes it on the manager's bus.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.longjob.SubmitLongJobReply;
import org.fenlario.header.message.MessageReply;

class BareMetal2ChassisManagerImpl$2 extends CloudBusCallBack {
    final BareMetal2ChassisManagerImpl this$0;
    private final APIBatchAddBareMetal2ChassisEvent val$event;

    BareMetal2ChassisManagerImpl$2(BareMetal2ChassisManagerImpl impl, AsyncBackup asyncBackup, AsyncBackup[] asyncBackups, APIBatchAddBareMetal2ChassisEvent event) {
        super(asyncBackup, asyncBackups);
        this.this$0 = impl;
        this.val$event = event;
        // capture the caller's thread context for later callbacks
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply messageReply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, messageReply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2ChassisManagerImpl$2$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2ChassisManagerImpl$2 callback, MessageReply messageReply) {
        if (messageReply.isSuccess()) {
            // Precondition: a successful reply must be a SubmitLongJobReply, whose job inventory
            // becomes the event's inventory.
            callback.val$event.setInventory(((SubmitLongJobReply) messageReply.castReply()).getInventory());
        } else {
            callback.val$event.setError(messageReply.getError());
        }
        // Published on both outcomes, so each run of this callback sends one event.
        callback.this$0.bus.publish(callback.val$event);
    }
}
