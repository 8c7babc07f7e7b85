/*
 * Handles the asynchronous JSON REST result of attaching an instance's provision NIC to a bonding
 * through a gateway, and answers the original bus message on both outcomes. The success and fail
 * entry points each wrap their argument in an around-closure handed to the async backup aspect,
 * and that closure calls the static onSuccess or onFail. Both of those fill the shared reply
 * object and send it through the gateway's bus, so each invocation ends with one reply to msg.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.AttachProvisionNicToBondingMsg;
import org.fenlario.baremetal2.instance.AttachProvisionNicToBondingReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class AttachProvisionNicCallback extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.AttachNicToInstanceRsp> {
    /**
     * Shared by both outcome paths: it gets an error only on failure, otherwise it is sent as it
     * was passed in.
     */
    private final AttachProvisionNicToBondingReply reply;
    private final AttachProvisionNicToBondingMsg msg;
    final BareMetal2Gateway gateway;

    AttachProvisionNicCallback(final BareMetal2Gateway gateway, AsyncBackup asyncBackup, AsyncBackup[] backups, final AttachProvisionNicToBondingReply reply, final AttachProvisionNicToBondingMsg msg) {
        super(asyncBackup, backups);
        this.gateway = gateway;
        this.reply = reply;
        this.msg = msg;
        // Called last in the constructor, after gateway, reply and msg are all assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(ErrorCode err) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // The closure's state array holds this callback at index 0 and err at index 1; the
        // closure's run reads err back from index 1.
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new AttachProvisionNicCallbackFailClosure(new Object[]{this, err}));
    }

    /**
     * Failure before a usable response: the given error is put on the reply unchanged, then the
     * reply answers msg.
     */
    static final void onFail(final AttachProvisionNicCallback callback, final ErrorCode err) {
        callback.reply.setError(err);
        callback.gateway.bus.reply(callback.msg, callback.reply);
    }

    @Override
    public void success(BareMetal2GatewayCommands.AttachNicToInstanceRsp rsp) {
        // restore the thread context, then run the body under the async backup aspect
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new AttachProvisionNicCallbackSuccessClosure(new Object[]{this, rsp}));
    }

    static final void onSuccess(final AttachProvisionNicCallback callback, final BareMetal2GatewayCommands.AttachNicToInstanceRsp rsp) {
        // A response that arrived can still report failure; then the agent's error text is wrapped
        // in an operation error that names the instance uuid and this gateway's own uuid.
        if (!rsp.isSuccess()) {
            callback.reply.setError(Platform.operr("failed to attach provision nic to bonding on baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.msg.getInstanceUuid(), callback.gateway.self.getUuid(), rsp.getError()));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully attach provision nic to bonding on baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                    callback.msg.getInstanceUuid(), callback.gateway.self.getUuid()));
        }
        // Reached from both branches, so msg is answered whether or not the agent succeeded.
        callback.gateway.bus.reply(callback.msg, callback.reply);
        return;
    }

    @Override
    public Class<BareMetal2GatewayCommands.AttachNicToInstanceRsp> getReturnClass() {
        // Must match the callback's type parameter, the type success receives.
        return BareMetal2GatewayCommands.AttachNicToInstanceRsp.class;
    }
}
