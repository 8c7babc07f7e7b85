/*
 * Handles the result of connecting to external primary storage, started by GetVolumeLunIdFlow. It
 * ends that flow step by advancing or failing the step's trigger. success and fail first set the
 * thread context, then hand the call to AsyncBackupAspect's around advice through a closure. The
 * fail closure reaches notifyCompletionFail, which adds CompletionSingleCallAspect's around advice
 * on top. attachVolumeLunId writes the lun id into the volumeTO of the flow's owner, which other
 * steps of the same flow also use.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;

import org.apache.commons.lang.StringUtils;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.volume.block.BlockVolumeVO;
import org.fenlario.storage.addon.primary.BlockExternalPrimaryStorageFactory;

class ExtPsConnectCompletion extends ReturnValueCompletion<LinkedHashMap> {
    final GetVolumeLunIdFlow flow;
    private final BlockVolumeVO volumeVO;
    private final FlowTrigger trigger;

    ExtPsConnectCompletion(GetVolumeLunIdFlow gf, AsyncBackup asyncBackup, AsyncBackup[] backups,
                           BlockVolumeVO vo, FlowTrigger trigger) {
        super(asyncBackup, backups);

        this.flow = gf;
        this.volumeVO = vo;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(LinkedHashMap map) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = map;
        // The closure array holds this at index 0 and the payload at index 1, the same layout
        // every closure here reads.
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this,
                new ExtPsConnectCompletionSuccessClosure(args));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this,
                new ExtPsConnectCompletionFailClosure(args));
    }

    /**
     * Looks up the factory by the volume's vendor, so that vendor must have a registered entry,
     * and asks it for the lun id of the install path. A null or empty id fails the trigger.
     * Otherwise "12" is parsed to device id 12 and the trigger advances, while a non-numeric id
     * makes parseInt throw. The map argument is not read.
     */
    static void attachVolumeLunId(ExtPsConnectCompletion self, LinkedHashMap map) {
        BlockExternalPrimaryStorageFactory extFactory = self.flow.owner.gateway.extPsFactory
                .blockExternalPrimaryStorageFactories.get(self.volumeVO.getVendor());
        String lunId = extFactory.getVolumeLunId(self.volumeVO.getInstallPath());

        if (StringUtils.isEmpty(lunId)) {
            self.trigger.fail(Platform.operr("fail to get volume lun id on external primary storage"));
        } else {
            self.flow.owner.volumeTO.setDeviceId(Integer.parseInt(lunId));
            self.trigger.next();
        }
    }

    /**
     * Second wrapping step for success: passes self and the map through
     * CompletionSingleCallAspect's around advice before the work runs.
     */
    static void notifyCompletionSuccess(ExtPsConnectCompletion self, LinkedHashMap map) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = map;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(self,
                new ExtPsConnectCompletionSingleCallSuccessClosure(args));
    }

    /**
     * Passes the error to the trigger unchanged, with no extra message.
     */
    static void failTrigger(ExtPsConnectCompletion self, ErrorCode errorCode) {
        self.trigger.fail(errorCode);
    }

    /**
     * Reached from ExtPsConnectCompletionFailClosure. It wraps the failure a second time, in
     * CompletionSingleCallAspect's around advice.
     */
    static void notifyCompletionFail(ExtPsConnectCompletion self, ErrorCode errorCode) {
        CompletionSingleCallAspect aspect = CompletionSingleCallAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = self;
        args[1] = errorCode;
        aspect.ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(self,
                new ExtPsConnectCompletionSingleCallFailClosure(args));
    }
}
