/*
 * Reply callback for the gateway ping message. A successful reply advances the flow trigger to the
 * next step, and a failed reply fails the flow with the reply's own error.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class BareMetal2InstanceBase$1$2$1 extends CloudBusCallBack {
    final BareMetal2InstanceBase$1$2 outer;
    private final FlowTrigger trigger;

    BareMetal2InstanceBase$1$2$1(BareMetal2InstanceBase$1$2 outer, AsyncBackup newThreadContext, AsyncBackup[] newAll,
            FlowTrigger trigger) {
        super(newThreadContext, newAll);
        this.outer = outer;
        this.trigger = trigger;
    }

    @Override
    public void run(MessageReply rly) {
        if (rly.isSuccess()) {
            trigger.next();
        } else {
            trigger.fail(rly.getError());
        }
    }
}
