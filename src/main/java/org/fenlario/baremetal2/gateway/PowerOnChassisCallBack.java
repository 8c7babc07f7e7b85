/*
 * Callback for the chassis power-on message. A successful reply calls next on the flow trigger,
 * and any other reply fails it with the reply's error. Unlike the other callbacks here, it goes
 * through no aspect calls.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class PowerOnChassisCallBack extends CloudBusCallBack {
    final PowerOnChassisFlow flow;

    PowerOnChassisCallBack(PowerOnChassisFlow flow, AsyncBackup a, AsyncBackup[] asyncBackups, FlowTrigger t) {
        super(a, asyncBackups);
        this.flow = flow;
        trigger = t;
    }

    private final FlowTrigger trigger;

    @Override
    public void run(MessageReply reply) {
        // Exactly one of next or fail is called, depending on reply.isSuccess().
        if (reply.isSuccess()) {
            trigger.next();
        } else {
            trigger.fail(reply.getError());
        }
    }
}
