/*
 * Reply callback that advances a FlowTrigger on a successful reply and fails it with the reply's
 * error otherwise.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;

class ChangeClusterCallBack extends CloudBusCallBack {
    @SuppressWarnings("unused")
    private final ChangeClusterDoneHandler outer;

    private final FlowTrigger trigger;

    /**
     * Unlike the other callbacks here, this constructor applies no thread-context advice, and run
     * handles the reply directly instead of going through AsyncBackupAspect.
     */
    ChangeClusterCallBack(ChangeClusterDoneHandler o, AsyncBackup __backup__, AsyncBackup[] ____asyncBackups, FlowTrigger trigger) {
        super(__backup__, ____asyncBackups);
        outer = o;
        this.trigger = trigger;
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
