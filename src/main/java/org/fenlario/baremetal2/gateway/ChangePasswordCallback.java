/*
 * Handles the asynchronous JSON REST result of changing a bare-metal instance's system password
 * through a gateway, and answers the original bus message on both outcomes. The success and fail
 * entry points each build an around-closure holding this callback and their argument, and pass it
 * to the async backup aspect, which runs the static onSuccess or onFail. Those methods put any
 * error on the shared reply and send it with the gateway's bus. Success is logged only at debug
 * level, and the gateway uuid in messages comes from the request, not from the gateway object.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.ChangeInstancePasswordThroughGatewayMsg;
import org.fenlario.baremetal2.instance.ChangeInstancePasswordThroughGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class ChangePasswordCallback extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.ChangeInstanceSystemPasswordRsp> {
    /**
     * Shared by both outcome paths; it is sent unchanged when the agent reports success.
     */
    private final ChangeInstancePasswordThroughGatewayReply reply;
    private final ChangeInstancePasswordThroughGatewayMsg msg;
    final BareMetal2Gateway gateway;

    ChangePasswordCallback(final BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] backups, final ChangeInstancePasswordThroughGatewayReply reply, final ChangeInstancePasswordThroughGatewayMsg msg) {
        super(asyncBackup, backups);
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        // Called last in the constructor, after the fields are set.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(ErrorCode err) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // State index 0 is this callback and index 1 is err; the closure reads err from index 1.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new ChangePasswordCallbackFailClosure(new Object[]{this, err}));
    }

    /**
     * The REST-layer error is put on the reply without extra context, then msg is answered.
     */
    static final void onFail(final ChangePasswordCallback callback, final ErrorCode err) {
        callback.reply.setError(err);
        callback.gateway.bus.reply(callback.msg, callback.reply);
    }

    @Override
    public void success(BareMetal2GatewayCommands.ChangeInstanceSystemPasswordRsp rsp) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new ChangePasswordCallbackSuccessClosure(new Object[]{this, rsp}));
    }

    static final void onSuccess(final ChangePasswordCallback callback, final BareMetal2GatewayCommands.ChangeInstanceSystemPasswordRsp rsp) {
        if (!rsp.isSuccess()) {
            // The gateway uuid named here is msg.getGatewayUuid(), the one carried by the request.
            callback.reply.setError(Platform.operr("failed to change the password of baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.msg.getInstanceUuid(), callback.msg.getGatewayUuid(), rsp.getError()));
        } else {
            // Debug rather than info, so a successful change does not show up at the default log
            // level.
            BareMetal2Gateway.logger.debug(String.format("successfully changed the password of baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                    callback.msg.getInstanceUuid(), callback.msg.getGatewayUuid()));
        }
        // Common exit of both branches: msg always gets one reply from here.
        callback.gateway.bus.reply(callback.msg, callback.reply);
        return;
    }

    @Override
    public Class<BareMetal2GatewayCommands.ChangeInstanceSystemPasswordRsp> getReturnClass() {
        // Has to match the callback's type parameter.
        return BareMetal2GatewayCommands.ChangeInstanceSystemPasswordRsp.class;
    }
}
