/*
 * Receives the JSON reply to the access path query posted by GetAccessPathInfoFlow, then advances
 * or fails that flow's trigger. fail and success set the thread context, then run
 * AsyncBackupAspect's around advice with a closure. The closure calls back into failTrigger or
 * onSuccessReply. On success the first access path info is stored on the flow owner, where later
 * steps of the same flow can read it.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.GetAccessPathInfoCmd;
import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.GetAccessPathInfoRsp;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.rest.JsonAsyncRESTCallback;
import org.fenlario.header.volume.block.AccessPathInfo;

class GetAccessPathInfoCallback extends JsonAsyncRESTCallback<GetAccessPathInfoRsp> {
    final GetAccessPathInfoFlow flow;
    private final FlowTrigger trigger;
    private final GetAccessPathInfoCmd cmd;

    GetAccessPathInfoCallback(GetAccessPathInfoFlow gf, AsyncBackup asyncBackup, AsyncBackup[] backups,
                              FlowTrigger trigger, GetAccessPathInfoCmd cmd) {
        super(asyncBackup, backups);

        this.flow = gf;
        this.trigger = trigger;
        this.cmd = cmd;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$14$7835d03(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$15$fc242cf9(this,
                new GetAccessPathInfoFailClosure(args));
    }

    @Override
    public void success(GetAccessPathInfoRsp rsp) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$13$871dfb20(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = rsp;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$14$2d069f6a(this,
                new GetAccessPathInfoSuccessClosure(args));
    }

    @Override
    public Class<GetAccessPathInfoRsp> getReturnClass() {
        return GetAccessPathInfoRsp.class;
    }

    /**
     * Reached from GetAccessPathInfoFailClosure; the error reaches the trigger unchanged.
     */
    static void failTrigger(GetAccessPathInfoCallback self, ErrorCode errorCode) {
        self.trigger.fail(errorCode);
    }

    /**
     * A successful reply must carry at least one info, because get(0) is read. Only the first is
     * kept, so a reply with two infos drops the second. A failed reply fails the trigger with the
     * iSCSI path from the sent command, the volume uuid and the reported error.
     */
    static void onSuccessReply(GetAccessPathInfoCallback self, GetAccessPathInfoRsp ret) {
        if (ret.isSuccess()) {
            self.flow.owner.volumeAccessPathInfo = ret.getInfos().get(0);
            self.trigger.next();
        } else {
            self.trigger.fail(Platform.operr(
                    "failed to get gateway ips of the access path[iscsiPath: %s] for block volume %s,"
                    + " because %s",
                    self.cmd.getVolume().getIscsiPath(), self.flow.owner.volumeUuid, ret.getError()));
        }
    }
}
