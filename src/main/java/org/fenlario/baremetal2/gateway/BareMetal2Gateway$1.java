/*
 * Handles the asynchronous REST response of a static provision IP check sent to a gateway and
 * answers the waiting CheckStaticProvisionIpInGatewayMsg over the bus. Both success and fail set
 * thread context first, then hand their body to AsyncBackupAspect as a closure; the bodies live in
 * the static aroundBody methods. Each body replies to msg once with the shared reply object,
 * carrying an error when the REST call failed or the gateway reported failure.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.CheckStaticProvisionIpInGatewayMsg;
import org.fenlario.baremetal2.instance.CheckStaticProvisionIpInGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.CheckStaticProvisionIpRsp> {
    BareMetal2Gateway$1(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups, CheckStaticProvisionIpInGatewayReply reply, CheckStaticProvisionIpInGatewayMsg msg) {
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        super(backup, backups);
        // The thread-context advice runs last, after all fields and the superclass are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }
    private final CheckStaticProvisionIpInGatewayReply reply;
    private final CheckStaticProvisionIpInGatewayMsg msg;

    final BareMetal2Gateway gateway;
    // woven: the body runs inside AsyncBackupAspect via BareMetal2Gateway$1$AjcClosure1
    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 holds this and slot 1 the error; BareMetal2Gateway$1$AjcClosure1 reads the error
        // back from slot 1.
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = err;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, new BareMetal2Gateway$1$AjcClosure1(state));
    }

    // woven: the body runs inside AsyncBackupAspect via BareMetal2Gateway$1$AjcClosure3
    @Override
    public void success(BareMetal2GatewayCommands.CheckStaticProvisionIpRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Same layout as fail: slot 0 is this and slot 1 the response, read by
        // BareMetal2Gateway$1$AjcClosure3.
        Object[] state = new Object[2];
        state[0] = this;
        state[1] = ret;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, new BareMetal2Gateway$1$AjcClosure3(state));
    }

    @Override
    public Class<BareMetal2GatewayCommands.CheckStaticProvisionIpRsp> getReturnClass() {
        return BareMetal2GatewayCommands.CheckStaticProvisionIpRsp.class;
    }

    static final void fail_aroundBody0(BareMetal2Gateway$1 callback, ErrorCode err) {
        // A transport failure is reported with the provision IP, the gateway UUID and the
        // underlying error as detail.
        callback.reply.setError(Platform.operr("provision ip %s is unavailable, it can not connect to the gateway %s, detail:%s", callback.msg.getProvisionIp(), callback.msg.getGatewayUuid(), err));
        callback.gateway.bus.reply(callback.msg, callback.reply);
    }

    static final void success_aroundBody2(BareMetal2Gateway$1 callback, BareMetal2GatewayCommands.CheckStaticProvisionIpRsp ret) {
        // A response that arrived but reports failure gets the same message, with the gateway's
        // own error as detail; a successful response leaves the reply without an error.
        if (!ret.isSuccess()) {
            callback.reply.setError(Platform.operr("provision ip %s is unavailable, it can not connect to the gateway %s, detail:%s", callback.msg.getProvisionIp(), callback.msg.getGatewayUuid(), ret.getError()));
        }
        // The reply is sent on both branches, so the message is answered whenever a response
        // arrives.
        callback.gateway.bus.reply(callback.msg, callback.reply);
    }
}
