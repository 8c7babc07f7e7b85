/*
 * Reply handler for a root volume deletion on primary storage, called directly without the advice
 * wrappers that $17$1 uses. On success it clears primaryStorageUuid and installPath and zeroes
 * size and actualSize on the root volume row. It then sends a capacity recalculation to the
 * storage named by bm's root volume, does not wait for it, and moves the flow on. On failure it
 * fails the flow with the reply's error.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQL;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.RecalculatePrimaryStorageCapacityMsg;
import org.fenlario.header.volume.VolumeVO;
import org.fenlario.header.volume.VolumeVO_;

class BareMetal2Gateway$18$1 extends CloudBusCallBack {
    /**
     * The final fields are declared below but assigned here; Java only requires that they are set
     * once in the constructor.
     */
    BareMetal2Gateway$18$1(BareMetal2Gateway$18 flow, AsyncBackup arg0, AsyncBackup[] arg1, FlowTrigger trigger, BareMetal2InstanceVO vo) {
        super(arg0, arg1);
        this.outer = flow;
        this.trigger = trigger;
        this.bm = vo;
    }

    final BareMetal2Gateway$18 outer;
    private final FlowTrigger trigger;
    private final BareMetal2InstanceVO bm;

    @Override
    public void run(MessageReply reply) {
        if (reply.isSuccess()) {
            SQL.New(VolumeVO.class).eq(VolumeVO_.uuid, bm.getRootVolume().getUuid())
                    .set(VolumeVO_.primaryStorageUuid, null)
                    .set(VolumeVO_.installPath, null)
                    .set(VolumeVO_.size, 0L)
                    .set(VolumeVO_.actualSize, 0L)
                    .update();

            RecalculatePrimaryStorageCapacityMsg rmsg = new RecalculatePrimaryStorageCapacityMsg();
            rmsg.setPrimaryStorageUuid(bm.getRootVolume().getPrimaryStorageUuid());
            outer.gateway.bus.makeTargetServiceIdByResourceUuid(rmsg, "storage.primary",
                    bm.getRootVolume().getPrimaryStorageUuid());
            outer.gateway.bus.send(rmsg);

            trigger.next();
        } else {
            trigger.fail(reply.getError());
        }
    }
}
