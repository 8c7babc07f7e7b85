/*
 * Turns the gateway's reply to the destroy-volume command into the result of the destroy flow
 * step. fail and success first set the thread context. Each then packs {callback, argument} into
 * closure AjcClosure1 or AjcClosure3, and AsyncBackupAspect runs fail_aroundBody0 or
 * success_aroundBody2 through it. A reply that reports failure fails the trigger with an operation
 * error; otherwise the success is logged at info level and the chain moves on.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class BareMetal2Gateway$72$4$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp> {
    /**
     * Gives the bodies access to the shared flow's volumeUuid and gatewayUuid for the messages.
     */
    final BareMetal2Gateway$72$4 destroyFlow;
    private final FlowTrigger trigger;
    private final String bmUuid;

    BareMetal2Gateway$72$4$1(BareMetal2Gateway$72$4 destroyFlow, AsyncBackup backup, AsyncBackup[] backups,
            FlowTrigger trigger, String bmUuid) {
        super(backup, backups);
        this.destroyFlow = destroyFlow;
        this.trigger = trigger;
        this.bmUuid = bmUuid;
        // Runs HasThreadContextAspect's after-construction advice on this callback before it is
        // handed to the REST call.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // The closure reads the callback from args[0] and the error from state[1], so this order
        // must stay as it is.
        Object[] args = new Object[]{this, err};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$72$4$1$AjcClosure1(args));
    }

    @Override
    public void success(BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Same layout as fail, with the response at index 1, which AjcClosure3 casts to
        // DestroyVolumeForInstanceRsp.
        Object[] args = new Object[]{this, ret};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$72$4$1$AjcClosure3(args));
    }

    @Override
    public Class<BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp> getReturnClass() {
        // Tells the JSON REST layer to parse the response body into DestroyVolumeForInstanceRsp.
        return BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp.class;
    }

    // bodies run by AsyncBackupAspect through the closures
    static final void fail_aroundBody0(BareMetal2Gateway$72$4$1 callback, ErrorCode err) {
        // A request-level failure reaches the trigger unchanged.
        callback.trigger.fail(err);
    }

    static final void success_aroundBody2(BareMetal2Gateway$72$4$1 callback,
            BareMetal2GatewayCommands.DestroyVolumeForInstanceRsp ret) {
        // The failure branch comes first here. Either way, each call ends in exactly one of
        // trigger.fail() or trigger.next().
        if (!ret.isSuccess()) {
            callback.trigger.fail(Platform.operr("failed to destroy volume[uuid:%s] for baremetal2 instance[uuid:%s] in gateway[uuid:%s], because %s",
                    callback.destroyFlow.shareFlow.volumeUuid, callback.bmUuid, callback.destroyFlow.shareFlow.gatewayUuid, ret.getError()));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully destroyed volume[uuid:%s] for baremetal2 instance[uuid:%s] in gateway[uuid:%s]",
                    callback.destroyFlow.shareFlow.volumeUuid, callback.bmUuid, callback.destroyFlow.shareFlow.gatewayUuid));
            callback.trigger.next();
        }
    }
}
