/*
 * Bus callback for the static provision IP check. After thread-context and async-backup advice, a
 * successful reply advances the flow trigger and a failed one fails it with the reply's error.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceManagerImpl$2$1$1 extends CloudBusCallBack {
    final BareMetal2InstanceManagerImpl$2$1 outer;
    private final FlowTrigger trigger;

    BareMetal2InstanceManagerImpl$2$1$1(BareMetal2InstanceManagerImpl$2$1 outer, AsyncBackup aops, AsyncBackup bops[], FlowTrigger trigger) {
        super(aops, bops);
        this.outer = outer;
        this.trigger = trigger;
        // The thread-context after advice runs only once outer and trigger are stored.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2InstanceManagerImpl$2$1$1$AjcClosure1(new Object[]{this, reply}));
    }

    /**
     * Only the reply's success flag and error are read, so the check's outcome is simply pass or
     * fail for the flow.
     */
    static final void run_aroundBody0(BareMetal2InstanceManagerImpl$2$1$1 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            callback.trigger.next();
        } else {
            callback.trigger.fail(reply.getError());
        }
    }
}
