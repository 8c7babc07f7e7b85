/*
 * Callback for a change-password request. After the thread-context and async-backup aspects,
 * handleReply publishes the waiting API event once, carrying either a wrapped error or an
 * inventory built from the instance's current record.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmErrors;

class BareMetal2InstanceBase$21 extends CloudBusCallBack { // from class: org.fenlario.baremetal2.instance.BareMetal2InstanceBase.21
    final BareMetal2InstanceBase outer;
    private final APIChangeBareMetal2InstancePasswordEvent event;

    BareMetal2InstanceBase$21(BareMetal2InstanceBase outer, AsyncBackup xface, AsyncBackup[] chain, APIChangeBareMetal2InstancePasswordEvent event) {
        super(xface, chain);
        this.outer = outer;
        this.event = event;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2InstanceBase$21$AjcClosure1(new Object[]{this, reply}));
    }

    static final void handleReply(BareMetal2InstanceBase$21 ajc$this, MessageReply reply) {
        // On failure the reply's error becomes the cause of a CHANGE_VM_PASSWORD_ERROR with the
        // same details text, and the method returns right after publishing so the success path
        // does not also publish.
        if (!reply.isSuccess()) {
            ajc$this.event.setError(Platform.err(VmErrors.CHANGE_VM_PASSWORD_ERROR, reply.getError(), reply.getError().getDetails(), new Object[0]));
            ajc$this.outer.bus.publish(ajc$this.event);
            return;
        }
        // The inventory comes from outer.self, not from the reply, so it shows whatever that
        // record holds when the reply is handled.
        ajc$this.event.setInventory(BareMetal2InstanceInventory.valueOf(ajc$this.outer.self));
        ajc$this.outer.bus.publish(ajc$this.event);
    }
}
