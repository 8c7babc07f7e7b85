/*
 * Bus callback for one gateway's reply while a provision network update is sent to gateways in a
 * loop. The reply is checked after thread-context and async-backup advice. On success it logs and
 * lets the loop go on through done(). On failure it adds an operation error to the errors list
 * given by the constructor's caller and calls allDone() on the loop.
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

class BareMetal2ProvisionNetworkBase$8 extends CloudBusCallBack {
    final BareMetal2ProvisionNetworkBase base;
    private final String networkUuid;
    private final String gatewayUuid;
    private final WhileCompletion whileCompletion;
    /**
     * Raw list supplied by the caller; this callback only adds to it, one entry per failed reply.
     */
    private final List errors;

    BareMetal2ProvisionNetworkBase$8(BareMetal2ProvisionNetworkBase base, AsyncBackup backup,
            AsyncBackup[] backups, String networkUuid, String gatewayUuid, WhileCompletion whileCompletion, List errors) {
        super(backup, backups);
        this.base = base;
        this.networkUuid = networkUuid;
        this.gatewayUuid = gatewayUuid;
        this.whileCompletion = whileCompletion;
        this.errors = errors;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, reply};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2ProvisionNetworkBase$8$AjcClosure1(args));
    }

    static final void run_aroundBody0(BareMetal2ProvisionNetworkBase$8 callback, MessageReply r) {
        // Example: a failed reply for network n1 in gateway g1 adds one error whose text names n1,
        // g1 and the reply's own error, then calls allDone() instead of done().
        if (r.isSuccess()) {
            BareMetal2ProvisionNetworkBase.logger.debug(String.format("successfully updated provision network[uuid:%s] in gateway[uuid:%s]",
                    callback.networkUuid, callback.gatewayUuid));
            callback.whileCompletion.done();
        } else {
            callback.errors.add(Platform.operr("failed to update provision network[uuid:%s] in gateway[uuid:%s]: %s",
                    callback.networkUuid, callback.gatewayUuid, r.getError()));
            callback.whileCompletion.allDone();
        }
    }
}
