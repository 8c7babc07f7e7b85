/*
 * Turns the reply to the attach-provision-nic-to-bond host message into a flow step result: a
 * success reply calls next on the flow trigger, and any failure calls fail with the reply's error.
 * run first calls the thread-context before-advice, then hands AsyncBackupAspect's around-advice a
 * closure holding this callback and the reply. The reply handling itself is in run_aroundBody0.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$15$1 extends CloudBusCallBack {
    final BareMetal2InstanceBase$15 outer;
    private final FlowTrigger trigger;

    BareMetal2InstanceBase$15$1(BareMetal2InstanceBase$15 outer, AsyncBackup param1, AsyncBackup[] param2, FlowTrigger trigger) {
        super(param1, param2);
        this.outer = outer;
        this.trigger = trigger;
        // The after-advice runs only once both fields are set, so it sees a fully built callback.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new BareMetal2InstanceBase$15$1$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(BareMetal2InstanceBase$15$1 callback, MessageReply reply) {
        if (reply.isSuccess()) {
            callback.trigger.next();
        } else {
            callback.trigger.fail(reply.getError());
        }

    }
}
