/*
 * Bus reply callback that maps a reply onto a flow trigger: success calls next, and any failure
 * calls fail with the reply's error code; its run calls no aspect advice itself.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$16$1 extends CloudBusCallBack {
    final BareMetal2InstanceBase$16 outer;
    private final FlowTrigger trigger;

    BareMetal2InstanceBase$16$1(BareMetal2InstanceBase$16 outer, AsyncBackup param1, AsyncBackup[] param2, FlowTrigger trigger) {
        super(param1, param2);
        this.outer = outer;
        this.trigger = trigger;
    }

    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            this.trigger.next();
        } else {
            this.trigger.fail(reply.getError());
        }

    }
}
