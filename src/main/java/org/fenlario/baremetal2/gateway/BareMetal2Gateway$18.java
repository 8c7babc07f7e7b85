/*
 * Finishes a successful convert-volume-to-chassis-local-disk flow. When the flow chain calls
 * handle(), the thread-context before advice runs, and the body then runs inside the AsyncBackup
 * around advice through BareMetal2Gateway$18$AjcClosure1, which calls handle_aroundBody0. That
 * body tags the instance with the chassis disk's WWN as its system disk, marks the stored instance
 * Disconnected, and then replies to the request message. The gateway field supplies the database
 * facade and the message bus; msg, chassisDisk, bm and reply are fixed when the handler is built.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisDiskVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceStatus;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.baremetal2.instance.ConvertRootVolumeToChassisLocalDiskReply;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.progress.ProgressReportService;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.tag.SystemTagCreator;
import org.fenlario.utils.CollectionDSL;

class BareMetal2Gateway$18 extends FlowDoneHandler {
    final BareMetal2Gateway gateway;
    private final ConvertVolumeToChassisLocalDiskMsg msg;
    private final BareMetal2ChassisDiskVO chassisDisk;
    private final BareMetal2InstanceVO bm;
    private final ConvertRootVolumeToChassisLocalDiskReply reply;
    BareMetal2Gateway$18(BareMetal2Gateway gateway, AsyncBackup backup, AsyncBackup[] backups, ConvertVolumeToChassisLocalDiskMsg msg, BareMetal2ChassisDiskVO chassisDisk, BareMetal2InstanceVO bm, ConvertRootVolumeToChassisLocalDiskReply reply) {
        this.gateway = gateway;
        this.msg = msg;
        this.chassisDisk = chassisDisk;
        this.bm = bm;
        this.reply = reply;
        super(backup, backups);
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$15$826dd2c0(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$16$e2d8978a(this, new BareMetal2Gateway$18$AjcClosure1(new Object[]{this, data}));
    }

    // body of handle(), run inside the AsyncBackup around advice
    static final void handle_aroundBody0(BareMetal2Gateway$18 self, Map data) {
        ProgressReportService.reportProgress("97");
        // The tag is keyed by the instance UUID taken from the message, and its single token
        // carries the chassis disk's WWN.
        SystemTagCreator creator = BareMetal2SystemTags.CHASSIS_SYSTEM_DISK.newSystemTagCreator(self.msg.getInstanceUuid());
        creator.setTagByTokens(CollectionDSL.map(CollectionDSL.e(BareMetal2SystemTags.CHASSIS_SYSTEM_DISK_TOKEN, self.chassisDisk.getWwn())));
        // Both flags are set before create() because create() is the step that writes the tag; the
        // creator is marked non-inherent and recreate-enabled.
        creator.inherent = false;
        creator.recreate = true;
        creator.create();
        // The instance row is reloaded by UUID instead of updating the captured bm object, so the
        // status change is applied to the current database copy rather than to the snapshot held
        // since the handler was built.
        BareMetal2InstanceVO bmVO = (BareMetal2InstanceVO) self.gateway.dbf.findByUuid(self.bm.getUuid(), BareMetal2InstanceVO.class);
        bmVO.setStatus(BareMetal2InstanceStatus.Disconnected);
        self.gateway.dbf.update(bmVO);
        // The reply goes out last, after the tag and status writes, so a caller acting on the
        // reply finds both already stored.
        self.gateway.bus.reply(self.msg, self.reply);
    }
}
