/*
 * Turns the gateway's response to a create-provision-configuration request for a bare-metal
 * instance into the bus reply for the message that asked for it. Both fail and success first run a
 * SetThreadContextAspect before-advice, then pass an AroundClosure to an AsyncBackupAspect
 * around-advice, and that closure calls fail_aroundBody0 or success_aroundBody2. Each of those
 * bodies ends with one bus.reply for val$msg that carries val$reply, with or without an error set.
 */
package org.fenlario.baremetal2.gateway;

import org.apache.commons.lang.StringUtils;
import org.aspectj.runtime.internal.AroundClosure;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.CreateProvisionConfigurationForInstanceRsp;
import org.fenlario.baremetal2.instance.CreateProvisionConfigurationInGatewayMsg;
import org.fenlario.baremetal2.instance.CreateProvisionConfigurationInGatewayReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class BareMetal2Gateway$46 extends JsonAsyncRESTCallback<CreateProvisionConfigurationForInstanceRsp> {
    final BareMetal2Gateway this$0;
    /**
     * The constructor receives this reply object, and the bodies fill it in before sending it, so
     * every path sends the same instance.
     */
    private final CreateProvisionConfigurationInGatewayReply val$reply;
    private final CreateProvisionConfigurationInGatewayMsg val$msg;

    /**
     * All captured fields are assigned before the HasThreadContextAspect after-advice receives
     * this object, so the advice sees a fully set up callback.
     */
    BareMetal2Gateway$46(BareMetal2Gateway gateway, AsyncBackup holder, AsyncBackup[] chain, CreateProvisionConfigurationInGatewayReply createProvisionConfigurationInGatewayReply, CreateProvisionConfigurationInGatewayMsg createProvisionConfigurationInGatewayMsg) {
        super(holder, chain);
        this.this$0 = gateway;
        this.val$reply = createProvisionConfigurationInGatewayReply;
        this.val$msg = createProvisionConfigurationInGatewayMsg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void fail(ErrorCode err) {
        ErrorCode errorCode = err;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // Slot 0 holds the callback and slot 1 the error, and the closure reads them back by these
        // indexes, so the order must not change.
        AroundClosure closure = new BareMetal2Gateway$46$AjcClosure1(new Object[]{this, errorCode});
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, closure);
    }

    @Override
    public void success(CreateProvisionConfigurationForInstanceRsp ret) {
        CreateProvisionConfigurationForInstanceRsp createProvisionConfigurationForInstanceRsp = ret;
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AroundClosure closure = new BareMetal2Gateway$46$AjcClosure3(new Object[]{this, createProvisionConfigurationForInstanceRsp});
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, closure);
    }

    /**
     * Returns the class named as the generic response type, so the declared type and the returned
     * class stay in step.
     */
    public Class<CreateProvisionConfigurationForInstanceRsp> getReturnClass() {
        return CreateProvisionConfigurationForInstanceRsp.class;
    }

    /**
     * Failure reported by the callback: the incoming error goes onto the reply without wrapping
     * before the reply is sent.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$46 ajc$this, ErrorCode err) {
        ajc$this.val$reply.setError(err);
        ajc$this.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
    }

    static final void success_aroundBody2(BareMetal2Gateway$46 ajc$this, CreateProvisionConfigurationForInstanceRsp ret) {
        // A response that arrived but is not marked successful gets wrapped by Platform.operr,
        // which fills the three %s with the instance uuid, this gateway's uuid and the gateway's
        // error, in that order.
        if (!ret.isSuccess()) {
            Object[] args = new Object[3];
            args[0] = ajc$this.val$msg.getInstanceUuid();
            args[1] = ajc$this.this$0.self.getUuid();
            args[2] = ret.getError();
            ajc$this.val$reply.setError(Platform.operr("failed to create provision configurations for baremetal2 instance[uuid:%s] in gateway[uuid:%s], because %s", args));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully created provision configurations for baremetal2 instance[uuid:%s] in gateway[uuid:%s]", new Object[]{ajc$this.val$msg.getInstanceUuid(), ajc$this.this$0.self.getUuid()}));
            // keep the custom IQN reported by the gateway as a system tag of the instance
            if (ret.getBmInstance() != null && StringUtils.isNotEmpty(ret.getBmInstance().getCustomIqn())) {
                SystemTagCreator creator = BareMetal2SystemTags.CUSTOM_IQN.newSystemTagCreator(ajc$this.val$msg.getInstanceUuid());
                creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e(BareMetal2SystemTags.CUSTOM_IQN_TOKEN, ret.getBmInstance().getCustomIqn())));
                creator.inherent = false;
                creator.recreate = true;
                creator.create();
            }
        }
        // This line is reached on both branches, so the message gets exactly one reply whatever
        // the gateway reported, and on success it comes after the tag step.
        ajc$this.this$0.bus.reply(ajc$this.val$msg, ajc$this.val$reply);
    }
}
