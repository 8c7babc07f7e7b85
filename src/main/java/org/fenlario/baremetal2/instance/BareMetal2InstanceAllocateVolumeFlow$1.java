/*
 * Handles the replies to the CreateVolumeMsg batch sent by the allocate-volume flow, records each
 * created volume on the bare metal spec, and then advances or fails the flow. run first sets the
 * thread context, then goes through AsyncBackupAspect's around advice with a closure that calls
 * run_aroundBody0. The body walks the replies, pairs each with a volume spec by list position, and
 * updates the spec and the VM row. At the end it fails the trigger with the last error seen, or it
 * creates the local disk volume and calls next.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusListCallBack;
import org.fenlario.core.db.SimpleQuery;
import org.fenlario.core.db.UpdateQuery;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vm.VmInstanceVO;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.CreateVolumeReply;
import org.fenlario.header.volume.VolumeInventory;
import org.fenlario.header.volume.VolumeType;

class BareMetal2InstanceAllocateVolumeFlow$1 extends CloudBusListCallBack {
    /**
     * Enclosing flow, used to call createLocalDiskVolume after every reply is handled.
     */
    final BareMetal2InstanceAllocateVolumeFlow outer;

    /**
     * Spec shared with the flow; the body writes destination volumes into it, and rollback later
     * reads them back.
     */
    private final BareMetal2InstanceSpec spec;
    private final FlowTrigger trigger;

    BareMetal2InstanceAllocateVolumeFlow$1(BareMetal2InstanceAllocateVolumeFlow outer, AsyncBackup asyncBackup, AsyncBackup[] denpend, final BareMetal2InstanceSpec spec, final FlowTrigger trigger) {
        super(asyncBackup, denpend);
        this.outer = outer;
        this.spec = spec;
        this.trigger = trigger;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(List<MessageReply> replies) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$10$20a46d0c(this);
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] os = new Object[2];
        os[0] = this;
        os[1] = replies;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$11$37d05202(this,
                new BareMetal2InstanceAllocateVolumeFlow$1$AjcClosure1(os));
    }

    /**
     * Reads the callback's fields directly because it is static; the closure supplies the callback
     * instance.
     */
    static final void run_aroundBody0(BareMetal2InstanceAllocateVolumeFlow$1 callback, List<MessageReply> replies) {
        ErrorCode err = null;
        for (MessageReply r : replies) {
            // Pairs the reply with the volume spec at the position indexOf gives for it, so this
            // relies on replies coming back in the same order as spec.getVolumeSpecs().
            VmInstanceSpec.VolumeSpec vspec = callback.spec.getVolumeSpecs().get(replies.indexOf(r));
            if (r.isSuccess()) {
                CreateVolumeReply cr = (CreateVolumeReply)r.castReply();
                VolumeInventory inv = cr.getInventory();
                // A Root volume becomes the destination root volume; any other type is appended to
                // the destination data volumes, which rollback deletes.
                if (inv.getType().equals(VolumeType.Root.toString())) {
                    callback.spec.setDestRootVolume(inv);
                    // Writes rootVolumeUuid only where the VM row still has it null, so an
                    // existing root volume reference is not overwritten.
                    UpdateQuery.New(VmInstanceVO.class).isNull(VmInstanceAO_.rootVolumeUuid)
                            .set(VmInstanceAO_.rootVolumeUuid, inv.getUuid())
                            .condAnd(ResourceVO_.uuid, SimpleQuery.Op.EQ, callback.spec.getVmInventory().getUuid())
                            .update();
                } else {
                    callback.spec.getDestDataVolumes().add(inv);
                }

                // Links the spec to the new volume and marks it created.
                vspec.setAssociatedVolumeUuid(inv.getUuid());
                vspec.setIsVolumeCreated(true);
            } else {
                // The loop keeps going after a failure so every spec gets its created flag; if
                // several replies fail, only the last error is kept.
                err = r.getError();
                vspec.setIsVolumeCreated(false);
            }
        }

        // One failed reply fails the whole step; volumes created by other replies stay recorded in
        // the spec.
        if (err != null) {
            callback.trigger.fail(err);
        } else {
            // Adds the raw local root volume only for Direct provisioning when no root volume came
            // back.
            callback.outer.createLocalDiskVolume(callback.spec);
            callback.trigger.next();
        }
    }
}
