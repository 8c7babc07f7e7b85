/*
 * Bus callback for the create-instance step. On success it stores the created inventory in the
 * enclosing flow's bareMetal2Instance field and calls next; on failure it fails the trigger with
 * the reply's error.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceManagerImpl$2$2$1 extends CloudBusCallBack {
    final BareMetal2InstanceManagerImpl$2$2 outer;
    private final FlowTrigger trigger;

    BareMetal2InstanceManagerImpl$2$2$1(BareMetal2InstanceManagerImpl$2$2 outer, AsyncBackup aops, AsyncBackup bops[], FlowTrigger trigger) {
        super(aops, bops);
        this.outer = outer;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceManagerImpl$2$2$1$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(BareMetal2InstanceManagerImpl$2$2$1 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            // A successful reply is cast without a check, so a reply of any other type would throw
            // ClassCastException here.
            CreateBareMetal2InstanceReply r = (CreateBareMetal2InstanceReply) reply;
            // The step's rollback reads this field: while it is null, rollback has nothing to
            // destroy, so it must be set before next is called.
            callback.outer.outer.bareMetal2Instance = r.getInventory();
            callback.trigger.next();
        } else {
            callback.trigger.fail(reply.getError());
        }
    }
}
