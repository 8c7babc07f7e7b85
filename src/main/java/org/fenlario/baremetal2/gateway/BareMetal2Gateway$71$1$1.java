/*
 * Callback for the gateway's prepare-volume HTTP response, used by the "prepare-volume-in-gateway"
 * flow step; its outcome decides whether that step moves on or fails. fail() and success() wrap
 * [this, value] in an AjcClosure and route it through AsyncBackupAspect's around advice to the
 * static bodies. On success, the LUN id from the response is stored on the enclosing
 * BareMetal2Gateway$71 object before trigger.next() is called.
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

class BareMetal2Gateway$71$1$1 extends JsonAsyncRESTCallback<BareMetal2GatewayCommands.PrepareVolumeForInstanceRsp> {
    /**
     * Gives access to the enclosing $71 object through flow.outer. That object holds volumeUuid,
     * gatewayUuid and the attachVolumeLunId field this callback writes.
     */
    final BareMetal2Gateway$71$1 flow;
    private final FlowTrigger trigger;
    private final String bmUuid;

    BareMetal2Gateway$71$1$1(BareMetal2Gateway$71$1 flow, AsyncBackup backup, AsyncBackup[] backups,
            FlowTrigger trigger, String bmUuid) {
        super(backup, backups);
        this.flow = flow;
        this.trigger = trigger;
        this.bmUuid = bmUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void fail(ErrorCode err) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        // Slot 0 carries the callback and slot 1 the error; AjcClosure1 reads them back in that
        // order.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = err;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new BareMetal2Gateway$71$1$1$AjcClosure1(args));
    }

    @Override
    public void success(BareMetal2GatewayCommands.PrepareVolumeForInstanceRsp ret) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = ret;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new BareMetal2Gateway$71$1$1$AjcClosure3(args));
    }

    @Override
    public Class<BareMetal2GatewayCommands.PrepareVolumeForInstanceRsp> getReturnClass() {
        return BareMetal2GatewayCommands.PrepareVolumeForInstanceRsp.class;
    }

    /**
     * A request failure is passed to the trigger unchanged, so the step fails with the transport
     * error itself.
     */
    static final void fail_aroundBody0(BareMetal2Gateway$71$1$1 callback, ErrorCode err) {
        callback.trigger.fail(err);
    }

    static final void success_aroundBody2(BareMetal2Gateway$71$1$1 callback,
            BareMetal2GatewayCommands.PrepareVolumeForInstanceRsp ret) {
        if (ret.isSuccess()) {
            BareMetal2Gateway.logger.debug(String.format("successfully prepared volume[uuid:%s] for baremetal2 instance[uuid:%s] through gateway[uuid:%s]",
                    callback.flow.outer.volumeUuid, callback.bmUuid, callback.flow.outer.gatewayUuid));

            // make volume lun id available to other flows
            callback.flow.outer.attachVolumeLunId =  ret.getLunId();
            // next() is called only after the assignment, so any later flow that reads
            // attachVolumeLunId sees the value from this response.
            callback.trigger.next();
        } else {
            // A response with isSuccess false fails the step. The error names the volume, instance
            // and gateway and quotes the gateway's error text.
            callback.trigger.fail(Platform.operr("failed to prepare volume[uuid:%s] for baremetal2 instance[uuid:%s] through gateway[uuid:%s], because %s",
                    callback.flow.outer.volumeUuid, callback.bmUuid, callback.flow.outer.gatewayUuid, ret.getError()));
        }
    }
}
