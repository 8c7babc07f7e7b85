/*
 * Handles the gateway's HTTP answer to a detach-NIC request and turns it into the reply for the
 * hypervisor detach message. fail() and success() first run the thread-context advice. They then
 * pack [this, value] into an AjcClosure and hand it to AsyncBackupAspect's around advice, which
 * leads to the static body fail_aroundBody0 or success_aroundBody2. Each body sends the prepared
 * reply on the bus and then calls completion.done().
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.DetachNicFromVmOnHypervisorMsg;
import org.fenlario.header.host.DetachNicFromVmOnHypervisorReply;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$70 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.DetachNicFromInstanceRsp> {
    final BareMetal2Gateway gateway;
    /**
     * Reply object supplied by the caller. This callback only sets its error and sends it as the
     * answer to msg.
     */
    private final DetachNicFromVmOnHypervisorReply reply;
    private final DetachNicFromVmOnHypervisorMsg msg;
    private final NoErrorCompletion completion;
    private final String nicUuid;
    private final String bmUuid;
    private final String gatewayUuid;

    BareMetal2Gateway$70(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups,
            DetachNicFromVmOnHypervisorReply reply, DetachNicFromVmOnHypervisorMsg msg, NoErrorCompletion completion,
            String nicUuid, String bmUuid, String gatewayUuid) {
        super(backup, backups);
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        this.completion = completion;
        this.nicUuid = nicUuid;
        this.bmUuid = bmUuid;
        this.gatewayUuid = gatewayUuid;
        // Runs the thread-context after-advice once the fields are set, so the callback is
        // registered with a fully built object.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The array layout must match the closures: slot 0 holds the callback and slot 1 the
        // error. AjcClosure1 reads the error back from state[1].
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = err;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$70$AjcClosure1(args));
    }

    @Override
    public void success(BareMetal2GatewayCommands.DetachNicFromInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = ret;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$70$AjcClosure3(args));
    }

    @Override
    public Class<BareMetal2GatewayCommands.DetachNicFromInstanceRsp> getReturnClass() {
        return BareMetal2GatewayCommands.DetachNicFromInstanceRsp.class;
    }

    /**
     * A request-level failure copies the error straight onto the reply. Unlike
     * success_aroundBody2, this path does no network-service cleanup.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$70 callback, ErrorCode err) {
        callback.reply.setError(err);
        callback.gateway.bus.reply(callback.msg, callback.reply);
        callback.completion.done();
    }

    static final void success_aroundBody2(BareMetal2Gateway$70 callback,
            BareMetal2GatewayCommands.DetachNicFromInstanceRsp ret) {
        // A response that arrives but reports failure becomes an operation error on the reply. The
        // error names the NIC, instance and gateway UUIDs and quotes the gateway's own error text.
        // A successful response is only logged.
        if (!ret.isSuccess()) {
            callback.reply.setError(Platform.operr("failed to detach nic[uuid:%s] from baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.nicUuid, callback.bmUuid, callback.gatewayUuid, ret.getError()));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully detached nic[uuid:%s] from baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                    callback.nicUuid, callback.bmUuid, callback.gatewayUuid));
        }

        // Cleanup of the NIC's network service runs whether or not the gateway reported success.
        // The reply is sent only after cleanUpNetworkService returns.
        callback.gateway.cleanUpNetworkService(callback.nicUuid);
        callback.gateway.bus.reply(callback.msg, callback.reply);
        callback.completion.done();
    }
}
