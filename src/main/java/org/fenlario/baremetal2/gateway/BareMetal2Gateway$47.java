/*
 * Turns the gateway's response to a delete-provision-configuration request for a bare-metal
 * instance into the bus reply for the message that asked for it. Both fail and success run a
 * SetThreadContextAspect before-advice, then pass an AroundClosure to an AsyncBackupAspect
 * around-advice, and the closure calls fail_aroundBody0 or success_aroundBody2. Each body ends
 * with one bus.reply of val$reply to val$msg.
 */
package org.fenlario.baremetal2.gateway;

import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.DeleteProvisionConfigurationForInstanceRsp;
import org.fenlario.baremetal2.instance.DeleteProvisionConfigurationInGatewayMsg;
import org.fenlario.baremetal2.instance.DeleteProvisionConfigurationInGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$47 extends JsonAsyncRESTCallback<DeleteProvisionConfigurationForInstanceRsp> {
    final BareMetal2Gateway this$0;
    private final DeleteProvisionConfigurationInGatewayReply val$reply;
    private final DeleteProvisionConfigurationInGatewayMsg val$msg;

    /**
     * The HasThreadContextAspect after-advice runs only after the reply and msg fields are set.
     */
    BareMetal2Gateway$47(BareMetal2Gateway gateway, AsyncBackup holder, AsyncBackup[] chain, DeleteProvisionConfigurationInGatewayReply deleteProvisionConfigurationInGatewayReply, DeleteProvisionConfigurationInGatewayMsg deleteProvisionConfigurationInGatewayMsg) {
        super(holder, chain);
        this.this$0 = gateway;
        this.val$reply = deleteProvisionConfigurationInGatewayReply;
        this.val$msg = deleteProvisionConfigurationInGatewayMsg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void fail(ErrorCode err) {
        ErrorCode errorCode = err;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // The closure reads the callback from slot 0 and the error from slot 1, so this array
        // order must be kept.
        AroundClosure closure = new BareMetal2Gateway$47$AjcClosure1(new Object[]{this, errorCode});
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, closure);
    }

    @Override
    public void success(DeleteProvisionConfigurationForInstanceRsp ret) {
        DeleteProvisionConfigurationForInstanceRsp deleteProvisionConfigurationForInstanceRsp = ret;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        // As on the fail path, slot 1 carries the response that the closure hands to
        // success_aroundBody2.
        AroundClosure closure = new BareMetal2Gateway$47$AjcClosure3(new Object[]{this, deleteProvisionConfigurationForInstanceRsp});
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, closure);
    }

    public Class<DeleteProvisionConfigurationForInstanceRsp> getReturnClass() {
        return DeleteProvisionConfigurationForInstanceRsp.class;
    }

    /**
     * Callback failure: the error goes onto the reply as it is, and the reply is sent.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$47 ajc$this, ErrorCode err) {
        ajc$this.val$reply.setError(err);
        ajc$this.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
    }

    static final void success_aroundBody2(BareMetal2Gateway$47 ajc$this, DeleteProvisionConfigurationForInstanceRsp ret) {
        // A response that is not marked successful becomes a Platform.operr error whose three %s
        // are the instance uuid, this gateway's uuid and the gateway's error, in that order.
        if (!ret.isSuccess()) {
            Object[] args = new Object[3];
            args[0] = ajc$this.val$msg.getInstanceUuid();
            args[1] = ajc$this.this$0.self.getUuid();
            args[2] = ret.getError();
            ajc$this.val$reply.setError(Platform.operr("failed to delete provision configurations for baremetal2 instance[uuid:%s] in gateway[uuid:%s], because %s", args));
        } else {
            // Success only logs. The reply goes out without an error and with no fields taken from
            // the response.
            BareMetal2Gateway.logger.info(String.format("successfully deleted provision configurations for baremetal2 instance[uuid:%s] in gateway[uuid:%s]", new Object[]{ajc$this.val$msg.getInstanceUuid(), ajc$this.this$0.self.getUuid()}));
        }
        // Both branches reach this line, so each response gives exactly one reply.
        ajc$this.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
    }
}
