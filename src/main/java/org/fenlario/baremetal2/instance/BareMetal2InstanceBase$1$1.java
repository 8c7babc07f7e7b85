/*
 * A no-rollback flow step that walks the enclosing batch's list of block volume uuids. For each
 * volume it reads the iscsi path and primary storage uuid and asks that primary storage for the
 * volume's access path. The reply callback $1$1$2 records the gateway ips in the shared iqn-to-ip
 * map. When the loop ends, $1$1$3 either advances or fails the trigger.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import javax.persistence.Tuple;

import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.volume.block.BlockVolumeVO;
import org.fenlario.header.volume.block.BlockVolumeVO_;
import org.fenlario.header.volume.block.GetAccessPathMsg;

class BareMetal2InstanceBase$1$1 extends NoRollbackFlow {
    final String __name__ = "get-gateway-ips-of-the-access-path-for-all-block-volume";
    final BareMetal2InstanceBase$1 outer;

    BareMetal2InstanceBase$1$1(BareMetal2InstanceBase$1 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        new While<>(outer.bareMetal2InstanceBlockVolumeUuidList).each((uuid, completion) -> {
            String volumeUuid = (String) uuid;
            // findTuple returns columns in select order: index 0 is the iscsi path and index 1 the
            // primary storage uuid. The reply callback reads index 0 to build its map key.
            Tuple volumeTuple = Q.New(BlockVolumeVO.class)
                    .select(BlockVolumeVO_.iscsiPath, BlockVolumeVO_.primaryStorageUuid)
                    .eq(BlockVolumeVO_.uuid, volumeUuid)
                    .findTuple();

            GetAccessPathMsg msg = new GetAccessPathMsg();
            msg.setPrimaryStorageUuid(volumeTuple.get(1).toString());
            msg.setVolumeUuid(volumeUuid);
            // The message is addressed to the service that owns this primary storage before it is
            // sent.
            BareMetal2InstanceBase._access$5(outer.outer)
                    .makeTargetServiceIdByResourceUuid(msg, "storage.primary", msg.getPrimaryStorageUuid());
            // The loop completion is passed twice: once as the callback's thread context and once
            // as the handle it marks done or failed.
            BareMetal2InstanceBase._access$5(outer.outer)
                    .send(msg, new BareMetal2InstanceBase$1$1$2(this, completion, new AsyncBackup[0], completion, volumeTuple));
        }).run(new BareMetal2InstanceBase$1$1$3(this, trigger, new AsyncBackup[0], trigger));

    }

    @Override
    public boolean skip(Map data) {
        // With an empty list the step is skipped, so the While loop never runs with nothing to
        // iterate.
        if (outer.bareMetal2InstanceBlockVolumeUuidList.isEmpty()) {
            return true;
        }

        // The step is also skipped when no listed uuid has a BlockVolumeVO row; a single existing
        // row is enough for it to run.
        return !Q.New(BlockVolumeVO.class)
                .in(BlockVolumeVO_.uuid, outer.bareMetal2InstanceBlockVolumeUuidList)
                .isExists();
    }
}
