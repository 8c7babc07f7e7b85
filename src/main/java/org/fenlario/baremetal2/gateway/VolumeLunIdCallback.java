/*
 * Handles the gateway's reply to the lun id query posted by GetVolumeLunIdFlow. fail and success
 * set the thread context, then run AsyncBackupAspect's around advice with closures that reach
 * failTrigger or onSuccessReply. A successful reply writes the lun id into the owner's volumeTO
 * and advances the trigger. A failed one fails the trigger with an operr message.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.GetVolumeLunIdRsp;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;

class VolumeLunIdCallback extends JsonAsyncRESTCallback<GetVolumeLunIdRsp> {
    final GetVolumeLunIdFlow flow;
    private final FlowTrigger trigger;
    private final String bmUuid;

    VolumeLunIdCallback(GetVolumeLunIdFlow gf, AsyncBackup asyncBackup, AsyncBackup[] backups,
                        FlowTrigger trigger, String bmUuid) {
        super(asyncBackup, backups);

        this.flow = gf;
        this.trigger = trigger;
        this.bmUuid = bmUuid;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new VolumeLunIdCallbackFailClosure(args));
    }

    @Override
    public void success(GetVolumeLunIdRsp rsp) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rsp;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new VolumeLunIdCallbackSuccessClosure(args));
    }

    @Override
    public Class<GetVolumeLunIdRsp> getReturnClass() {
        return GetVolumeLunIdRsp.class;
    }

    /**
     * Reached from VolumeLunIdCallbackFailClosure; the error reaches the trigger unchanged.
     */
    static void failTrigger(VolumeLunIdCallback self, ErrorCode errorCode) {
        self.trigger.fail(errorCode);
    }

    /**
     * A failed reply fails the trigger with the volume, instance and gateway uuids plus the
     * reported error. It then returns, so the device id is left as it was.
     */
    static void onSuccessReply(VolumeLunIdCallback self, GetVolumeLunIdRsp ret) {
        if (!ret.isSuccess()) {
            self.trigger.fail(Platform.operr("failed to get volume[uuid:%s] lunid for baremetal2" +
                            " instance[uuid:%s] in gateway[uuid:%s], because %s",
                    self.flow.owner.volumeUuid, self.bmUuid, self.flow.owner.gatewayUuid, ret.getError()));
            return;
        }
        // A missing lun id does not fail the step. It is only logged at info level, and the step
        // still continues below.
        if (ret.getLunId() == null) {
            BareMetal2Gateway.logger.info(String.format("cannot get volume[uuid:%s] lunid for baremetal2" +
                            " instance[uuid:%s] in gateway[uuid:%s], maybe it has been detached, " +
                            "skip detach volume flow",
                    self.flow.owner.volumeUuid, self.bmUuid, self.flow.owner.gatewayUuid));
        } else {
            BareMetal2Gateway.logger.info(String.format("successfully get volume[uuid:%s] lunid[%s] for baremetal2" +
                            " instance[uuid:%s] in gateway[uuid:%s]",
                    self.flow.owner.volumeUuid, ret.getLunId(),
                    self.bmUuid, self.flow.owner.gatewayUuid));
        }

        // Runs for both cases: lun id 5 sets device id 5, and a null lun id is stored as null.
        self.flow.owner.volumeTO.setDeviceId(ret.getLunId());

        self.trigger.next();
    }
}
