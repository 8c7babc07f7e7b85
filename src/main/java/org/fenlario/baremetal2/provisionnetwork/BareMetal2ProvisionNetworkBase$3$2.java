/*
 * Handles the reply to one request that prepares a provision network in a gateway, as one step of
 * a loop driven by a WhileCompletion. On success it logs the network and gateway UUIDs and lets
 * the loop go on. On failure it adds an operational error, which wraps the reply's error, to the
 * errors list and ends the whole loop.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

class BareMetal2ProvisionNetworkBase$3$2 extends CloudBusCallBack {
    final BareMetal2ProvisionNetworkBase$3 owner;
    private final String networkUuid;
    private final String gatewayUuid;
    private final WhileCompletion whileCompletion;
    private final List errors;

    BareMetal2ProvisionNetworkBase$3$2(BareMetal2ProvisionNetworkBase$3 owner, AsyncBackup backup, AsyncBackup[] backups, String networkUuid, String gatewayUuid, WhileCompletion whileCompletion, List errors) {
        this.owner = owner;
        this.networkUuid = networkUuid;
        this.gatewayUuid = gatewayUuid;
        this.whileCompletion = whileCompletion;
        this.errors = errors;
        super(backup, backups);
    }

    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            BareMetal2ProvisionNetworkBase.logger.debug(String.format("successfully prepared provision network[uuid:%s] in gateway[uuid:%s]", this.networkUuid, this.gatewayUuid));
            // Success leaves errors unchanged, so a later check of that list finds nothing from
            // this step.
            this.whileCompletion.done();
        } else {
            this.errors.add(Platform.operr("failed to prepare provision network[uuid:%s] in gateway[uuid:%s]: %s", new Object[]{this.networkUuid, this.gatewayUuid, reply.getError()}));
            // allDone() comes after the add, so the error is already in the list when the loop's
            // end is handled.
            this.whileCompletion.allDone();
        }
    }
}
