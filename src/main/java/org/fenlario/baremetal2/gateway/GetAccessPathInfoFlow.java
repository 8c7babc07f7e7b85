/*
 * Flow step that asks the gateway, by an async JSON POST, for the access path info of the owner's
 * block volume. GetAccessPathInfoCallback handles the reply and stores the info on the owner. The
 * step has no rollback.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.GetAccessPathInfoCmd;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.block.BlockVolumeVO;

class GetAccessPathInfoFlow extends NoRollbackFlow {
    final String __name__ = "get-gateway-ips-of-the-access-path-for-block-volume";
    final BareMetal2Gateway$72 owner;

    private final String bmUuid;
    private final DetachVolumeFromVmOnHypervisorMsg msg;

    GetAccessPathInfoFlow(BareMetal2Gateway$72 o, String bmUuid, DetachVolumeFromVmOnHypervisorMsg msg) {
        this.owner = o;
        this.bmUuid = bmUuid;
        this.msg = msg;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        GetAccessPathInfoCmd cmd = new GetAccessPathInfoCmd();
        cmd.setVolume(owner.gateway.buildVolume(owner.volumeUuid, bmUuid));
        cmd.setGatewayUuid(owner.gatewayUuid);

        // Rebuilds the volume object the command carries, after it is built and before the request
        // is posted.
        owner.gateway.rebuildBlockVolumeTo(cmd.getVolume(), owner.volumeUuid);

        // The trigger is passed both as the async backup and as the trigger the callback advances
        // or fails.
        owner.gateway.restf.asyncJsonPost(owner.gateway.GetAccessPathInfoPath, cmd,
                new GetAccessPathInfoCallback(this, trigger, new AsyncBackup[0], trigger, cmd));
    }

    @Override
    public boolean skip(Map data) {
        // Skipped when no block volume row has the owner's volume uuid, or when the message's
        // primary storage is addon storage. In either case no request is posted.
        return !Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, owner.volumeUuid).isExists() ||
                owner.gateway.isAddonPrimaryStorageVolume(msg.getInventory().getPrimaryStorageUuid());
    }
}
