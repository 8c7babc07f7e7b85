/*
 * REST callback for the gateway agent's answer to a detach-provision-NIC-from-bonding command.
 * Both success and fail set the thread context and then go through AsyncBackupAspect's around
 * advice, whose closures call the static bodies directly. A transport failure only replies with
 * the error. A received response sets an error only if the agent reported failure, and in either
 * case it then looks up the bonding link, deletes the bonding row and replies.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO;
import org.fenlario.baremetal2.chassis.BareMetal2BondingNicRefVO_;
import org.fenlario.baremetal2.chassis.BareMetal2BondingVO;
import org.fenlario.baremetal2.instance.DetachProvisionNicToBondingMsg;
import org.fenlario.baremetal2.instance.DetachProvisionNicToBondingReply;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$4 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.DetachNicFromInstanceRsp> {
    final BareMetal2Gateway this$0;
    /**
     * Reply for the message; an error is set on it only when the call itself or the agent fails.
     */
    private final DetachProvisionNicToBondingReply val$reply;
    private final DetachProvisionNicToBondingMsg val$msg;

    BareMetal2Gateway$4(BareMetal2Gateway gateway, final AsyncBackup backup, final AsyncBackup[] backups, final DetachProvisionNicToBondingReply val$reply, final DetachProvisionNicToBondingMsg val$msg) {
        super(backup, backups);
        this.this$0 = gateway;
        this.val$reply = val$reply;
        this.val$msg = val$msg;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(BareMetal2GatewayCommands.DetachNicFromInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = ret;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$4$AjcClosure3(args));
    }

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = err;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$4$AjcClosure1(args));
    }

    @Override
    public Class<BareMetal2GatewayCommands.DetachNicFromInstanceRsp> getReturnClass() {
        return BareMetal2GatewayCommands.DetachNicFromInstanceRsp.class;
    }

    // fail() body, run through the aspect closure
    static final void fail_aroundBody0(BareMetal2Gateway$4 callback, ErrorCode err) {
        // On a transport failure no database row is touched, and the error reply goes straight
        // back.
        callback.val$reply.setError(err);
        callback.this$0.bus.reply(callback.val$msg, callback.val$reply);
    }

    // success() body, run through the aspect closure
    static final void success_aroundBody2(BareMetal2Gateway$4 callback, BareMetal2GatewayCommands.DetachNicFromInstanceRsp ret) {
        // An agent-side failure is wrapped as an operation error naming the instance, this gateway
        // and the agent's error text.
        if (!ret.isSuccess()) {
            callback.val$reply.setError(Platform.operr("failed to detach provision nic to bonding on baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.val$msg.getInstanceUuid(), callback.this$0.self.getUuid(), ret.getError()));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully detach provision nic to bonding on baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                    callback.val$msg.getInstanceUuid(), callback.this$0.self.getUuid()));
        }

        // The bonding cleanup runs whether or not the agent succeeded: the link row whose
        // provisionNicUuid equals the message's instance uuid supplies the bonding uuid.
        BareMetal2BondingNicRefVO ref = Q.New(BareMetal2BondingNicRefVO.class).eq(BareMetal2BondingNicRefVO_.provisionNicUuid, callback.val$msg.getInstanceUuid()).find();
        // Removes the BareMetal2BondingVO whose primary key is that bonding uuid.
        callback.this$0.dbf.removeByPrimaryKey(ref.getBondingUuid(), BareMetal2BondingVO.class);

        // The reply is sent last, after the cleanup, for both outcomes of the response.
        callback.this$0.bus.reply(callback.val$msg, callback.val$reply);
    }
}
