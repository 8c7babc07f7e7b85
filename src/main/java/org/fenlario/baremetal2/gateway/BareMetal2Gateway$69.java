/*
 * REST callback for an attach-NIC request sent through a gateway. It turns the outcome into a
 * reply to the waiting VmAttachNicOnHypervisorMsg. Each entry point first runs
 * SetThreadContextAspect's before advice, then AsyncBackupAspect's around advice, which reaches
 * the static body through a closure. Both the fail path and the success path send the reply first
 * and then call completion.done. This means the caller gets an answer on every path, and the
 * completion runs after the reply is on the bus.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;
import org.fenlario.header.vm.VmAttachNicOnHypervisorMsg;
import org.fenlario.header.vm.VmAttachNicOnHypervisorReply;

class BareMetal2Gateway$69 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.AttachNicToInstanceRsp> {
    final BareMetal2Gateway gateway;
    /**
     * Reply object created by the caller. This callback only adds an error to it when something
     * went wrong, and it sends the reply on every path.
     */
    private final VmAttachNicOnHypervisorReply reply;
    private final VmAttachNicOnHypervisorMsg msg;
    /**
     * Called after the reply is sent. It takes no error, so the result is reported only through
     * the reply.
     */
    private final NoErrorCompletion completion;
    /**
     * NIC, instance and gateway UUIDs are kept only for the error and log text on the success
     * path.
     */
    private final String nicUuid;
    private final String bmUuid;
    private final String gatewayUuid;

    BareMetal2Gateway$69(BareMetal2Gateway g, AsyncBackup $anonymous0, AsyncBackup[] $anonymous1, VmAttachNicOnHypervisorReply reply, VmAttachNicOnHypervisorMsg msg, NoErrorCompletion completion, String nicUuid, String bmUuid, String gatewayUuid) {
        super($anonymous0, $anonymous1);
        this.gateway = g;
        this.reply = reply;
        this.msg = msg;
        this.completion = completion;
        this.nicUuid = nicUuid;
        this.bmUuid = bmUuid;
        this.gatewayUuid = gatewayUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(final ErrorCode err) {
        // The thread context is set before the backup-wrapped body runs, so the body and any
        // failure it raises see that context.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this, new BareMetal2Gateway$69$AjcClosure1(new Object[]{this,err}));
    }

    @Override
    public void success(final BareMetal2GatewayCommands.AttachNicToInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this, new BareMetal2Gateway$69$AjcClosure3(new Object[]{this,ret}));
    }

    @Override
    public Class<BareMetal2GatewayCommands.AttachNicToInstanceRsp> getReturnClass() {
        // Tells the base callback to read the response body as AttachNicToInstanceRsp.
        return BareMetal2GatewayCommands.AttachNicToInstanceRsp.class;
    }

    static final void fail_aroundBody0(BareMetal2Gateway$69 ajc$this, final ErrorCode err) {
        // The request itself failed, so the caller's error is stored on the reply unchanged.
        ajc$this.reply.setError(err);
        ajc$this.gateway.bus.reply(ajc$this.msg, ajc$this.reply);
        ajc$this.completion.done();
    }

    static final void success_aroundBody2(BareMetal2Gateway$69 ajc$this, final BareMetal2GatewayCommands.AttachNicToInstanceRsp ret) {
        // The gateway answered but reported failure. The gateway's own error text is wrapped in a
        // new error that names the NIC, instance and gateway UUIDs.
        if (!ret.isSuccess()) {
            ajc$this.reply.setError(Platform.operr("failed to attach nic[uuid:%s] to baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    ajc$this.nicUuid, ajc$this.bmUuid, ajc$this.gatewayUuid, ret.getError()));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully attached nic[uuid:%s] to baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                    ajc$this.nicUuid, ajc$this.bmUuid, ajc$this.gatewayUuid));
        }
        // Runs for both outcomes. A failed response still yields a reply, carrying the error set
        // just above.
        ajc$this.gateway.bus.reply(ajc$this.msg, ajc$this.reply);
        ajc$this.completion.done();
    }
}
