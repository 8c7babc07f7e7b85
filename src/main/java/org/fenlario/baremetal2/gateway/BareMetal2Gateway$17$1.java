/*
 * Reply handler for deleting an instance's root volume bits on primary storage. The reply passes
 * through the thread context advice and the async backup advice before run_aroundBody0 acts on it.
 * On failure the flow fails with the reply's error and the database is left unchanged. On success
 * the root volume row is detached from storage, a capacity recalculation is sent to that primary
 * storage, and the flow moves on.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.db.SQL;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.storage.primary.RecalculatePrimaryStorageCapacityMsg;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.VolumeAO_;
import org.fenlario.header.volume.VolumeVO;

class BareMetal2Gateway$17$1 extends CloudBusCallBack {
    final BareMetal2Gateway$17 outer;
    private final FlowTrigger trigger;
    private final BareMetal2InstanceVO bm;

    BareMetal2Gateway$17$1(BareMetal2Gateway$17 flow, AsyncBackup arg0, AsyncBackup[] arg1,
                              FlowTrigger trigger, BareMetal2InstanceVO vo) {
        super(arg0, arg1);
        this.outer = flow;
        this.trigger = trigger;
        this.bm = vo;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        // the reply is handled inside the async backup advice
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this,
                new BareMetal2Gateway$17$1$AjcClosure1(new Object[]{this, reply}));
    }

    static final void run_aroundBody0(BareMetal2Gateway$17$1 callback, MessageReply reply) {
        if (!reply.isSuccess()) {
            callback.trigger.fail(reply.getError());
            return;
        }

        // Clears the storage link and install path and zeroes both sizes on the VolumeVO row
        // matched by the root volume uuid; the row itself is kept.
        SQL.New(VolumeVO.class).eq(ResourceVO_.uuid, callback.bm.getRootVolume().getUuid())
                .set(VolumeAO_.primaryStorageUuid, null)
                .set(VolumeAO_.installPath, null)
                .set(VolumeAO_.size, 0L)
                .set(VolumeAO_.actualSize, 0L)
                .update();

        // Targets the primary storage uuid read from bm's root volume, routed to the
        // storage.primary service.
        RecalculatePrimaryStorageCapacityMsg rmsg = new RecalculatePrimaryStorageCapacityMsg();
        rmsg.setPrimaryStorageUuid(callback.bm.getRootVolume().getPrimaryStorageUuid());
        callback.outer.gateway.bus.makeTargetServiceIdByResourceUuid(rmsg, "storage.primary", callback.bm.getRootVolume().getPrimaryStorageUuid());
        // Sent without a callback, so the flow neither waits for the recalculation nor sees it
        // fail.
        callback.outer.gateway.bus.send(rmsg);

        callback.trigger.next();
    }
}
