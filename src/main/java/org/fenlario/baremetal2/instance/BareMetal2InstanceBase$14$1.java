/*
 * Bus reply callback that advances the flow trigger on a successful reply and fails it with the
 * reply's error otherwise. Unlike the $13$1 callback, it has no advice layers.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$14$1 extends CloudBusCallBack {
    final BareMetal2InstanceBase$14 task;
    private final FlowTrigger trigger;

    BareMetal2InstanceBase$14$1(BareMetal2InstanceBase$14 outer, AsyncBackup backup, AsyncBackup[] backups, FlowTrigger flowTrigger) {
        super(backup, backups);
        this.task = outer;
        this.trigger = flowTrigger;
    }

    @Override
    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            trigger.next();
        } else {
            trigger.fail(reply.getError());
        }
    }
}
