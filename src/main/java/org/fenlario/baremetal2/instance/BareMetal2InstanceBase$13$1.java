/*
 * Bus reply callback for the provision-network ip allocation step. A successful reply moves the
 * flow on with trigger.next(); any other reply fails it with the reply's error. run() sets the
 * thread context and passes through AsyncBackupAspect via AjcClosure1 before run_aroundBody0 reads
 * the reply.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$13$1 extends CloudBusCallBack {
    final BareMetal2InstanceBase$13 task;
    /**
     * The only state the reply handling uses; each reply leads to exactly one call, next() or
     * fail(), on it.
     */
    private final FlowTrigger trigger;

    /**
     * The flow passes its trigger both as the backup and as the trigger to drive; backups is
     * empty.
     */
    BareMetal2InstanceBase$13$1(BareMetal2InstanceBase$13 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger flowTrigger) {
        super(backup, backups);
        this.task = outer;
        this.trigger = flowTrigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = reply;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceBase$13$1$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$13$1 completion, MessageReply reply) {
        if (reply.isSuccess()) {
            completion.trigger.next();
        } else {
            completion.trigger.fail(reply.getError());
        }
    }
}
