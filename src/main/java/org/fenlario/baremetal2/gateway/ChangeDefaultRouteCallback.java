/*
 * Handles the asynchronous JSON REST result of switching a bare-metal instance's default route
 * from one L3 network to another, and answers the original bus message on both outcomes. The
 * success and fail entry points each wrap their argument in an around-closure run by the async
 * backup aspect, which then calls the static onSuccess or onFail. Both of those write into the
 * shared reply and send it with the gateway's bus, so each invocation answers msg once.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class ChangeDefaultRouteCallback extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.ChangeInstanceDefaultRouteRsp> {
    /**
     * Shared by both outcome paths; it is changed only when an error has to be recorded.
     */
    private final ChangeBareMetal2InstanceDefaultNetworkReply reply;
    private final ChangeBareMetal2InstanceDefaultNetworkMsg msg;
    final BareMetal2Gateway gateway;

    ChangeDefaultRouteCallback(final BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] backups, final ChangeBareMetal2InstanceDefaultNetworkReply reply, final ChangeBareMetal2InstanceDefaultNetworkMsg msg) {
        super(asyncBackup, backups);
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        // Called last in the constructor, once all three fields hold their values.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(ErrorCode err) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // The closure's state array keeps this callback at index 0 and err at index 1, and the
        // closure reads err from index 1.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new ChangeDefaultRouteCallbackFailClosure(new Object[]{this, err}));
    }

    /**
     * The error from the REST layer is passed through as is, with no added context about the
     * networks.
     */
    static final void onFail(final ChangeDefaultRouteCallback callback, final ErrorCode err) {
        callback.reply.setError(err);
        callback.gateway.bus.reply(callback.msg, callback.reply);
    }

    @Override
    public void success(BareMetal2GatewayCommands.ChangeInstanceDefaultRouteRsp rsp) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new ChangeDefaultRouteCallbackSuccessClosure(new Object[]{this, rsp}));
    }

    static final void onSuccess(final ChangeDefaultRouteCallback callback, final BareMetal2GatewayCommands.ChangeInstanceDefaultRouteRsp rsp) {
        // Unlike the gateway-based callbacks, the message here names the old and new L3 uuids and
        // the instance, with no gateway uuid; the agent's error text is appended after "because".
        if (!rsp.isSuccess()) {
            callback.reply.setError(Platform.operr("failed to change default network from l3[uuid:%s] to l3[uuid:%s] for baremetal2 instance[uuid:%s], because %s",
                    callback.msg.getOldDefaultL3Uuid(), callback.msg.getNewDefaultL3Uuid(), callback.msg.getInstanceUuid(), rsp.getError()));
        } else {
            BareMetal2Gateway.logger.info(String.format("changed default network from l3[uuid:%s] to l3[uuid:%s] for baremetal2 instance[uuid:%s]",
                    callback.msg.getOldDefaultL3Uuid(), callback.msg.getNewDefaultL3Uuid(), callback.msg.getInstanceUuid()));
        }
        // Runs after either branch, so a failed change and a successful one both produce exactly
        // one reply.
        callback.gateway.bus.reply(callback.msg, callback.reply);
        return;
    }

    @Override
    public Class<BareMetal2GatewayCommands.ChangeInstanceDefaultRouteRsp> getReturnClass() {
        // Must agree with the type parameter of this callback.
        return BareMetal2GatewayCommands.ChangeInstanceDefaultRouteRsp.class;
    }
}
