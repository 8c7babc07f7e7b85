/*
 * Completion for a step in the volume-convert flow: when the preceding call succeeds, it looks up
 * the block external primary storage factory for the storage's identity, asks it for the volume's
 * iSCSI info as seen from this gateway host, and copies the target IQN and gateway IP into the
 * command's volume before moving the flow on. The LinkedHashMap result itself is not read. A
 * failure of the preceding call fails the flow with the same error.
 */
package org.fenlario.baremetal2.gateway;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fenlario.core.Platform;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.storage.addon.primary.BlockExternalPrimaryStorageFactory;

class BareMetal2Gateway$10$1 extends ReturnValueCompletion<LinkedHashMap> {
    BareMetal2Gateway$10$1(BareMetal2Gateway$10 outer, AsyncBackup backup, AsyncBackup[] backups, ExternalPrimaryStorageVO storageVO, VolumeVO volumeVO, FlowTrigger trigger, BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd) {
        this.outer = outer;
        this.storageVO = storageVO;
        this.volumeVO = volumeVO;
        this.trigger = trigger;
        this.cmd = cmd;
        super(backup, backups);
    }
    private final ExternalPrimaryStorageVO storageVO;
    private final VolumeVO volumeVO;
    private final FlowTrigger trigger;
    private final BareMetal2GatewayCommands.PrepareConvertVolumeConfigCmd cmd;

    final BareMetal2Gateway$10 outer;

    @Override
    public void success(LinkedHashMap returnValue) {
        BlockExternalPrimaryStorageFactory f = (BlockExternalPrimaryStorageFactory) outer.gateway.extPsFactory.blockExternalPrimaryStorageFactories.get(storageVO.getIdentity());
        // The gateway's own inventory is passed as the host, so the iSCSI info is looked up for
        // this gateway.
        Map<String, String> iscsiInfo = f.getVolumeIscsiInfo(volumeVO.getInstallPath(), HostInventory.valueOf(outer.gateway.self));
        // Both keys must be present; a missing targetIqn or gatewayIp fails the flow instead of
        // leaving a half-filled volume config.
        if (iscsiInfo.get("targetIqn") == null || iscsiInfo.get("gatewayIp") == null) {
            trigger.fail(Platform.operr("fail to get target iqn or gateway ip"));
            return;
        }
        BareMetal2GatewayCommands.VolumeTO volume = cmd.getVolume();
        volume.setTargetIqn(iscsiInfo.get("targetIqn"));
        // The gateway IP is stored in the volume's monIp field.
        volume.setMonIp(iscsiInfo.get("gatewayIp"));
        // next is reached only after both values are copied into cmd's volume.
        trigger.next();
    }

    @Override
    public void fail(ErrorCode errorCode) {
        trigger.fail(errorCode);
    }
}
