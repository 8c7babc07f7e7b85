/*
 * Flow step that finds the lun id of the owner's block volume and records it as the device id on
 * the owner's volumeTO. For a volume on addon primary storage, it connects to that storage's
 * controller and lets ExtPsConnectCompletion read the id. Otherwise it posts a GetVolumeLunIdCmd
 * to the gateway, and VolumeLunIdCallback handles the reply. Either path ends by advancing or
 * failing the trigger. The step has no rollback.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import javax.persistence.Tuple;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayCommands.GetVolumeLunIdCmd;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO;
import org.fenlario.header.storage.addon.primary.ExternalPrimaryStorageVO_;
import org.fenlario.header.storage.addon.primary.PrimaryStorageControllerSvc;
import org.fenlario.header.storage.primary.PrimaryStorageAO_;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.block.BlockVolumeVO;

class GetVolumeLunIdFlow extends NoRollbackFlow {
    final String __name__ = "get-volume-lunid";
    final BareMetal2Gateway$72 owner;

    private final DetachVolumeFromVmOnHypervisorMsg msg;
    private final NoErrorCompletion completion;
    private final String bmUuid;

    GetVolumeLunIdFlow(BareMetal2Gateway$72 o, DetachVolumeFromVmOnHypervisorMsg msg,
                       NoErrorCompletion completion, String bmUuid) {
        this.owner = o;
        this.msg = msg;
        this.completion = completion;
        this.bmUuid = bmUuid;
    }

    @Override
    public boolean skip(Map data) {
        // Skipped only when no block volume row exists for the owner's volume uuid. The addon
        // storage case is handled inside run, not here.
        return !Q.New(BlockVolumeVO.class).eq(ResourceVO_.uuid, owner.volumeUuid).isExists();
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        if (owner.gateway.isAddonPrimaryStorageVolume(msg.getInventory().getPrimaryStorageUuid())) {
            // Loaded by the message inventory's uuid, not by owner.volumeUuid. The completion
            // reads its vendor and install path.
            BlockVolumeVO vo = Q.New(BlockVolumeVO.class)
                    .eq(ResourceVO_.uuid, msg.getInventory().getUuid()).find();

            // Index 0 is the storage config and index 1 its url, following the select order; both
            // are passed to connect in that order.
            Tuple t = Q.New(ExternalPrimaryStorageVO.class)
                    .select(ExternalPrimaryStorageVO_.config, PrimaryStorageAO_.url)
                    .eq(ResourceVO_.uuid, msg.getInventory().getPrimaryStorageUuid()).findTuple();

            PrimaryStorageControllerSvc controllerSvc = owner.gateway.extPsFactory
                    .getControllerSvc(msg.getInventory().getPrimaryStorageUuid());
            // In this branch the flow's NoErrorCompletion is the async backup, whereas the REST
            // branch below passes the trigger.
            controllerSvc.connect((String) t.get(0), (String) t.get(1),
                    new ExtPsConnectCompletion(this, completion, new AsyncBackup[0], vo, trigger));
        } else {
            GetVolumeLunIdCmd cmd = new GetVolumeLunIdCmd();
            cmd.setVolume(owner.volumeTO);
            cmd.setGatewayUuid(owner.gatewayUuid);
            cmd.setBmInstance(owner.gateway.buildBmInstance(bmUuid));

            // Rebuilds the volume the command carries, which was set from owner.volumeTO just
            // above.
            owner.gateway.rebuildBlockVolumeTo(cmd.getVolume(), owner.volumeUuid);

            owner.gateway.restf.asyncJsonPost(owner.gateway.getVolumeLunIdPath,
                    cmd, new VolumeLunIdCallback(this, trigger, new AsyncBackup[0],
                            trigger, bmUuid));
        }
    }
}
