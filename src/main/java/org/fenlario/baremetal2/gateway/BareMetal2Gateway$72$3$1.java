/*
 * Turns the instance agent's reply to the detach-volume command into the result of the detach flow
 * step. The fail and success entry points first set the thread context. Each then packs itself and
 * its argument into a closure and hands it to AsyncBackupAspect, which runs the matching static
 * body. The success body checks the reply's own status, so one step can end either in
 * trigger.next() or trigger.fail().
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

class BareMetal2Gateway$72$3$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.DetachVolumeFromInstanceRsp> {
    /**
     * Only used to reach the shared flow's volumeUuid and gatewayUuid for the log and error text.
     */
    final BareMetal2Gateway$72$3 detachFlow;
    private final FlowTrigger trigger;
    private final String bmUuid;

    BareMetal2Gateway$72$3$1(BareMetal2Gateway$72$3 detachFlow, AsyncBackup backup, AsyncBackup[] backups,
            FlowTrigger trigger, String bmUuid) {
        super(backup, backups);
        this.detachFlow = detachFlow;
        this.trigger = trigger;
        this.bmUuid = bmUuid;
        // Runs HasThreadContextAspect's after-construction advice on this callback. This happens
        // before fail or success can call SetThreadContextAspect.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public Class<BareMetal2GatewayCommands.DetachVolumeFromInstanceRsp> getReturnClass() {
        // Tells the JSON REST layer which class to parse the agent's response body into.
        return BareMetal2GatewayCommands.DetachVolumeFromInstanceRsp.class;
    }

    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Order matters: the callback comes first and the argument second, matching how the
        // aspect's closures unpack their state.
        Object[] args = new Object[]{this, err};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$72$3$1$AjcClosure1(args));
    }

    public void success(BareMetal2GatewayCommands.DetachVolumeFromInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[]{this, ret};
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$72$3$1$AjcClosure3(args));
    }

    // bodies run by AsyncBackupAspect through the closures
    static final void fail_aroundBody0(BareMetal2Gateway$72$3$1 callback, ErrorCode err) {
        // A transport-level failure is passed to the trigger unchanged, with no volume or instance
        // detail added.
        callback.trigger.fail(err);
    }

    static final void success_aroundBody2(BareMetal2Gateway$72$3$1 callback,
            BareMetal2GatewayCommands.DetachVolumeFromInstanceRsp ret) {
        // A response that arrives can still report failure, so isSuccess() decides between next()
        // and fail().
        if (ret.isSuccess()) {
            BareMetal2Gateway.logger.debug(String.format("successfully detached volume[uuid:%s] from baremetal2 instance[uuid:%s] through gateway[uuid:%s]", callback.detachFlow.shareFlow.volumeUuid, callback.bmUuid, callback.detachFlow.shareFlow.gatewayUuid));
            callback.trigger.next();
        } else {
            // Wraps the agent's error string in an operation error that names the volume, instance
            // and gateway.
            callback.trigger.fail(Platform.operr("failed to detach volume[uuid:%s] from baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.detachFlow.shareFlow.volumeUuid, callback.bmUuid, callback.detachFlow.shareFlow.gatewayUuid, ret.getError()));
        }
    }
}
