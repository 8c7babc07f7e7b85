/*
 * Completion for a flow step that fills a convert-volume command with iSCSI details after an
 * earlier call succeeds. On success it fetches the volume's iSCSI info from the block external
 * primary storage factory for this storage, copies the target IQN and gateway IP into the
 * command's volume, and moves the trigger on. On failure it passes the error to the trigger. Each
 * entry point goes through three layers in order: SetThreadContextAspect's before advice,
 * AsyncBackupAspect's around advice, and CompletionSingleCallAspect's around advice, which finally
 * runs the body.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.CompletionSingleCallAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.storage.addon.primary.BlockExternalPrimaryStorageFactory;

class BareMetal2Gateway$7$1 extends ReturnValueCompletion<LinkedHashMap> {
    final BareMetal2Gateway$7 outer;
    private final ExternalPrimaryStorageVO storageVO;
    private final VolumeVO volumeVO;
    private final FlowTrigger trigger;
    /**
     * The command whose volume is changed in place, so the filled values reach whoever later sends
     * this command.
     */
    private final BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd;

    BareMetal2Gateway$7$1(BareMetal2Gateway$7 o, AsyncBackup $anonymous0, AsyncBackup[] $anonymous1, ExternalPrimaryStorageVO storageVO, VolumeVO volumeVO, FlowTrigger trigger, BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd) {
        super($anonymous0, $anonymous1);
        outer = o;
        this.storageVO = storageVO;
        this.volumeVO = volumeVO;
        this.trigger = trigger;
        this.cmd = cmd;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void success(LinkedHashMap returnValue) {
        // Starts the layering: thread context, then AsyncBackupAspect with AjcClosure3, which runs
        // success_aroundBody2.
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$4$1c333b0d(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$3$993caa57(this, new BareMetal2Gateway$7$1$AjcClosure3(new Object[]{this,returnValue}));
    }

    @Override
    public void fail(ErrorCode errorCode) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$5$7ca6ec36(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$4$93d2d12c(this, new BareMetal2Gateway$7$1$AjcClosure7(new Object[]{this,errorCode}));
    }

    static final void success_aroundBody0(BareMetal2Gateway$7$1 ajc$this, LinkedHashMap returnValue) {
        // The factory is picked by the storage's identity and cast to the block type. Its result
        // depends on that storage having a matching entry.
        BlockExternalPrimaryStorageFactory factory = (BlockExternalPrimaryStorageFactory) ajc$this.outer.this$0.extPsFactory.blockExternalPrimaryStorageFactories.get(ajc$this.storageVO.getIdentity());
        // The volume's install path is resolved against this gateway's own host record, turned
        // into a HostInventory.
        Map info = factory.getVolumeIscsiInfo(ajc$this.volumeVO.getInstallPath(), HostInventory.valueOf(ajc$this.outer.this$0.self));
        // Both keys must be present. If targetIqn is set but gatewayIp is null, the step fails and
        // the command's volume is left unchanged.
        if (info.get("targetIqn") == null || info.get("gatewayIp") == null) {
            ajc$this.trigger.fail(Platform.operr("fail to get target iqn or gateway ip"));
        } else {
            BareMetal2GatewayCommands.VolumeTO volume = ajc$this.cmd.getVolume();
            volume.setTargetIqn((String) info.get("targetIqn"));
            // The gateway IP from the iSCSI info is stored as the volume's mon IP.
            volume.setMonIp((String) info.get("gatewayIp"));
            ajc$this.trigger.next();
        }
    }

    static final void success_aroundBody2(BareMetal2Gateway$7$1 ajc$this, LinkedHashMap returnValue) {
        // The middle layer: it hands the real body to CompletionSingleCallAspect's around advice
        // through AjcClosure1.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$3$788c73d1(ajc$this, new BareMetal2Gateway$7$1$AjcClosure1(new Object[]{ajc$this,returnValue}));
    }

    static final void fail_aroundBody4(BareMetal2Gateway$7$1 ajc$this, ErrorCode errorCode) {
        // The error code is passed on unchanged, so the flow fails with the earlier call's own
        // error.
        ajc$this.trigger.fail(errorCode);
    }

    static final void fail_aroundBody6(BareMetal2Gateway$7$1 ajc$this, ErrorCode errorCode) {
        // The middle layer for failures: it hands the body to CompletionSingleCallAspect's around
        // advice through AjcClosure5.
        CompletionSingleCallAspect.aspectOf().ajc$around$org_fenlario_core_aspect_CompletionSingleCallAspect$4$67db9e5c(ajc$this, new BareMetal2Gateway$7$1$AjcClosure5(new Object[]{ajc$this,errorCode}));
    }
}
