/*
 * Handles the bus reply after asking one gateway to prepare the provision network, inside a While
 * loop over gateways. Each instance remembers the network and gateway UUIDs so it can name both in
 * its log line or error. On success it logs at debug level and calls done() so the loop moves on.
 * On failure it appends an operr error to the shared list and calls allDone(). The error names the
 * network and gateway and has the reply's error as its last format argument.
 */
package org.fenlario.baremetal2.provisionnetwork;

import java.util.List;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.message.MessageReply;

/**
 * One instance is created per gateway request. Instances in the same loop share the errors list
 * and the loop completion.
 */
class ClusterGatewayPrepareCallback extends CloudBusCallBack {
    ClusterGatewayPrepareCallback(ClusterGatewayPrepareFlow outer, AsyncBackup one, AsyncBackup[] others,
            String networkUuid, String gatewayUuid, WhileCompletion whileCompletion, List errors) {
        super(one, others);
        this.outer = outer;
        this.networkUuid = networkUuid;
        this.gatewayUuid = gatewayUuid;
        this.whileCompletion = whileCompletion;
        this.errors = errors;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        // Thread-context advice runs before the backup around-advice that runs runBody.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new ClusterGatewayPrepareCallback$AjcClosure1(new Object[]{this, reply}));
    }

    // on failure, keep a wrapped error and stop iterating the remaining gateways
    static final void runBody(ClusterGatewayPrepareCallback callback, MessageReply reply) {
        if (reply.isSuccess()) {
            BareMetal2ProvisionNetworkBase.logger.debug(String.format("successfully prepared provision network[uuid:%s] in gateway[uuid:%s]",
                    callback.networkUuid, callback.gatewayUuid));
            callback.whileCompletion.done();
        } else {
            // For network n1 on gateway g2, the recorded error says that preparing n1 in g2
            // failed, followed by the reply error. The raw reply error is not added on its own.
            callback.errors.add(Platform.operr("failed to prepare provision network[uuid:%s] in gateway[uuid:%s]: %s",
                    callback.networkUuid, callback.gatewayUuid, reply.getError()));
            // allDone() is called only after the error is in the list, so the loop's done
            // completion sees it.
            callback.whileCompletion.allDone();
        }
    }

    /**
     * The flow that sent the request. runBody does not read it.
     */
    final ClusterGatewayPrepareFlow outer;
    private final String networkUuid;
    private final String gatewayUuid;
    private final WhileCompletion whileCompletion;
    /**
     * Shared error list that the loop's done completion inspects once the loop finishes.
     */
    private final List errors;
}
