/*
 * Handles the bus reply for one chassis state-change message. It logs the chassis uuid and event
 * at debug level on success and at warn level on failure. It then calls done() on the loop's
 * completion, so the next chassis is handled whatever the outcome.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.cluster.ClusterStateEvent;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class ChangeChassisStateCallBack extends CloudBusCallBack {
    private final String uuid;
    private final ClusterStateEvent event;
    private final WhileCompletion completion;
    final BareMetal2ChassisExtensionToCluster cluster;

    /**
     * asyncBackup and otherBackups are passed to CloudBusCallBack, while chassisUuid and
     * stateEvent are kept only for the log messages.
     */
    ChangeChassisStateCallBack(BareMetal2ChassisExtensionToCluster cluster, AsyncBackup asyncBackup, AsyncBackup[] otherBackups, String chassisUuid, ClusterStateEvent stateEvent, WhileCompletion whileCompletion) {
        super(asyncBackup, otherBackups);
        this.cluster = cluster;
        this.uuid = chassisUuid;
        this.event = stateEvent;
        this.completion = whileCompletion;
    }

    @Override
    public void run(MessageReply reply) {
        if(reply.isSuccess()){
            BareMetal2ChassisExtensionToCluster.logger.debug(String.format("successfully changed baremetal2 chassis[uuid:%s] state by event %s",
                                        uuid, event.toString()));
        } else {
            BareMetal2ChassisExtensionToCluster.logger.warn(String.format("failed to change baremetal2 chassis[uuid:%s] state by event %s",
                                        uuid, event.toString()));
        }
        // Reached on both branches, so one failed chassis does not stop the remaining iterations
        // of the loop.
        completion.done();
    }
}
