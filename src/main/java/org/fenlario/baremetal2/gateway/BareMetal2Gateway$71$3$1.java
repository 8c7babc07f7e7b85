/*
 * Handles the bare-metal instance agent's reply to the volume attach command. A successful reply
 * logs the volume, instance and gateway uuids at debug level and advances the flow. A failed reply
 * fails the trigger with the agent's error in the message, and a failed call fails it with the
 * error as given. success and fail only set thread context and wrap a closure over {this, value}
 * for the async backup aspect, which calls the static body methods.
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

class BareMetal2Gateway$71$3$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.AttachVolumeToInstanceRsp> {
    final BareMetal2Gateway$71$3 flow;
    private final FlowTrigger trigger;
    /**
     * Instance uuid, used here only in the debug log and the error message.
     */
    private final String bmUuid;

    BareMetal2Gateway$71$3$1(BareMetal2Gateway$71$3 flow, AsyncBackup backup, AsyncBackup[] backups,
            FlowTrigger trigger, String bmUuid) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        this.bmUuid = bmUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    // the body runs in fail_aroundBody0, wrapped by the thread context and async backup aspects
    @Override
    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        // The closure reads the error from index 1, so this layout must stay in step with it.
        Object[] state = new Object[]{this, err};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$71$3$1$AjcClosure1(state));
    }

    // the body runs in success_aroundBody2, wrapped by the thread context and async backup aspects
    @Override
    public void success(BareMetal2GatewayCommands.AttachVolumeToInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        // The reply sits at index 1, where the closure for the success path casts it back.
        Object[] state = new Object[]{this, ret};
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$71$3$1$AjcClosure3(state));
    }

    /**
     * Declares the type the JSON reply is parsed into.
     */
    @Override
    public Class<BareMetal2GatewayCommands.AttachVolumeToInstanceRsp> getReturnClass() {
        return BareMetal2GatewayCommands.AttachVolumeToInstanceRsp.class;
    }

    /**
     * The error is passed on unchanged and ends the flow chain.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$71$3$1 self, ErrorCode err) {
        self.trigger.fail(err);
    }

    static final void success_aroundBody2(BareMetal2Gateway$71$3$1 self, BareMetal2GatewayCommands.AttachVolumeToInstanceRsp ret) {
        // A reply that parsed but reports failure does not advance the flow; it is turned into an
        // operr error carrying the three uuids and the agent's error.
        if (ret.isSuccess()) {
            BareMetal2Gateway.logger.debug(String.format("successfully attached volume[uuid:%s] to baremetal2 instance[uuid:%s] through gateway[uuid:%s]", self.flow.shareFlow.volumeUuid, self.bmUuid, self.flow.shareFlow.gatewayUuid));
            self.trigger.next();
        } else {
            self.trigger.fail(Platform.operr("failed to attach volume[uuid:%s] to baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s", self.flow.shareFlow.volumeUuid, self.bmUuid, self.flow.shareFlow.gatewayUuid, ret.getError()));
        }
    }
}
