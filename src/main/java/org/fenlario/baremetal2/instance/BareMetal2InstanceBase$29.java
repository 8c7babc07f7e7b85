/*
 * Flow-error handler for instance creation that removes the new instance's records and reports the
 * failure. After the thread-context and AsyncBackupAspect advice, handle_aroundBody0 tells
 * extension points about the failure and deletes the instance row. For direct provisioning it also
 * deletes the root volume row. It then runs eoCleanup and finally fails the caller's completion
 * with an operation error wrapping the original cause.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.db.Q;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.volume.VolumeAO_;
import org.fenlario.header.volume.VolumeType;
import org.fenlario.header.volume.VolumeVO;

class BareMetal2InstanceBase$29 extends FlowErrorHandler {
    final BareMetal2InstanceBase outer;
    private final Completion completion;

    BareMetal2InstanceBase$29(BareMetal2InstanceBase base, AsyncBackup backup, AsyncBackup[] backups, Completion completion) {
        super(backup, backups);
        this.outer = base;
        this.completion = completion;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    public void handle(ErrorCode errCode, Map data) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$16$1b1fd922(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$17$c80dad98(this, new BareMetal2InstanceBase$29$AjcClosure1(new Object[]{this, errCode, data}));
    }

    static final void handle_aroundBody0(BareMetal2InstanceBase$29 target, ErrorCode errCode, Map data) {
        // The inventory is built before the row is removed, so listeners get the instance as it
        // was when the start failed.
        target.outer.extEmitter.failedToStartNewCreatedVm(target.outer.getSelfInventory(), errCode);
        // drop the records of the instance that failed to start
        target.outer.dbf.remove(target.outer.self);
        // Only direct-provisioned instances have their root volume row deleted, found by instance
        // uuid and Root type. The in-memory self still holds its values after removal, so the
        // provision type can still be read.
        if (BareMetal2ProvisionType.Direct.equals(target.outer.self.getProvisionType())) {
            VolumeVO volume = (VolumeVO)Q.New(VolumeVO.class).eq(VolumeAO_.vmInstanceUuid, target.outer.self.getUuid()).eq(VolumeAO_.type, VolumeType.Root).find();
            target.outer.dbf.remove(volume);
        }

        // A cleanup error is only logged at warn level, so the completion below is still failed.
        try {
            target.outer.dbf.eoCleanup(VmInstanceVO.class, target.outer.self.getUuid());
        } catch (Exception e) {
            BareMetal2InstanceBase.logger.warn(e.getMessage());
        }

        // The original error becomes the cause, and its details string is reused as the new
        // message.
        target.completion.fail(Platform.operr(errCode, errCode.getDetails(), new Object[0]));
    }
}
