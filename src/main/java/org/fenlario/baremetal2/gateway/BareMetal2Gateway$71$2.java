/*
 * A no-rollback flow step that sends a GetAccessPathInfoCmd for the volume being attached to the
 * gateway's access-path endpoint. Its callback fills shareFlow.volumeAccessPathInfo and decides
 * whether the flow goes on. When the step is skipped, that field stays null and the attach step
 * uses the gateway IPs from the volume inventory instead.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.block.BlockVolumeVO;

class BareMetal2Gateway$71$2 extends NoRollbackFlow {
    final String __name__ = "get-gateway-ips-of-the-access-path-for-block-volume";
    final BareMetal2Gateway$71 shareFlow;
    private final String bmUuid;
    private final AttachVolumeToVmOnHypervisorMsg msg;

    BareMetal2Gateway$71$2(BareMetal2Gateway$71 shareFlow, String bmUuid, AttachVolumeToVmOnHypervisorMsg msg) {
        super();
        this.shareFlow = shareFlow;
        this.bmUuid = bmUuid;
        this.msg = msg;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        BareMetal2GatewayCommands.GetAccessPathInfoCmd cmd = new BareMetal2GatewayCommands.GetAccessPathInfoCmd();
        // The volume object is built first and then handed to rebuildBlockVolumeTo, which works on
        // that built object, so these two calls cannot swap places.
        cmd.setVolume(shareFlow.gateway.buildVolume(shareFlow.volumeUuid, bmUuid));
        cmd.setGatewayUuid(shareFlow.gatewayUuid);
        shareFlow.gateway.rebuildBlockVolumeTo(cmd.getVolume(), shareFlow.volumeUuid);
        // The step finishes only when the callback calls next or fail on the trigger; run itself
        // returns as soon as the post is sent.
        shareFlow.gateway.restf.asyncJsonPost(shareFlow.gateway.GetAccessPathInfoPath, cmd,
                new BareMetal2Gateway$71$2$1(this, trigger, new AsyncBackup[0], trigger, cmd));
    }

    @Override
    public boolean skip(Map data) {
        // Skips when no BlockVolumeVO row has the volume uuid, or when the volume's primary
        // storage is an addon one; either condition alone is enough to skip.
        return !Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, shareFlow.volumeUuid).isExists() || shareFlow.gateway.isAddonPrimaryStorageVolume(msg.getInventory().getPrimaryStorageUuid());
    }
}
