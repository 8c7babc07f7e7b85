/*
 * Flow step that deletes the instance's root volume bits on its primary storage. run builds a
 * DeleteVolumeBitsOnPrimaryStorageMsg from the root volume's storage uuid and install path and
 * routes it to that storage's service. $17$1 handles the outcome: it updates the volume row and
 * advances or fails the trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.storage.primary.DeleteVolumeBitsOnPrimaryStorageMsg;
import org.fenlario.header.volume.VolumeVO;

class BareMetal2Gateway$17 extends NoRollbackFlow {
    final String __name__ = "delete-root-volume-on-primary-storage";
    final BareMetal2Gateway gateway;
    private final BareMetal2InstanceVO bm;

    BareMetal2Gateway$17(BareMetal2Gateway gateway, BareMetal2InstanceVO vo) {
        this.gateway = gateway;
        this.bm = vo;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        DeleteVolumeBitsOnPrimaryStorageMsg msg = new DeleteVolumeBitsOnPrimaryStorageMsg();
        msg.setPrimaryStorageUuid(bm.getRootVolume().getPrimaryStorageUuid());
        msg.setInstallPath(bm.getRootVolume().getInstallPath());
        msg.setHypervisorType("baremetal2");
        // The bits type is VolumeVO's simple class name and the bits uuid is the root volume uuid,
        // which together name what is deleted.
        msg.setBitsType(VolumeVO.class.getSimpleName());
        msg.setBitsUuid(bm.getRootVolumeUuid());
        gateway.bus.makeTargetServiceIdByResourceUuid(msg, "storage.primary", bm.getRootVolume().getPrimaryStorageUuid());
        gateway.bus.send(msg, new BareMetal2Gateway$17$1(this, trigger, new AsyncBackup[0], trigger, bm));
    }
}
