/*
 * Completion that runs when the rollback's While loop has handled every DeleteVolumeMsg. done goes
 * through AsyncBackupAspect's around advice to done_aroundBody0. For a ChangeImage operation, the
 * body first writes the root volume uuid from the spec's VM inventory back to the VM row, and it
 * then continues the rollback chain. The error list is not inspected, because each delete step
 * completes even when deletion fails.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceVO;

class BareMetal2InstanceAllocateVolumeFlow$4 extends WhileDoneCompletion {
    final BareMetal2InstanceAllocateVolumeFlow outer;

    private final BareMetal2InstanceSpec spec;
    /**
     * Rollback chain to continue once the volumes are gone.
     */
    private final FlowRollback chain;

    BareMetal2InstanceAllocateVolumeFlow$4(BareMetal2InstanceAllocateVolumeFlow outer, AsyncBackup asyncBackup, AsyncBackup[] denpend, final BareMetal2InstanceSpec spec, final FlowRollback chain) {
        super(asyncBackup, denpend);
        this.outer = outer;
        this.spec = spec;
        this.chain = chain;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        AsyncBackupAspect aspect = AsyncBackupAspect.aspectOf();
        Object[] os = new Object[2];
        os[0] = this;
        os[1] = errorCodeList;
        aspect.ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new BareMetal2InstanceAllocateVolumeFlow$4$AjcClosure1(os));
    }

    static final void done_aroundBody0(BareMetal2InstanceAllocateVolumeFlow$4 completion, ErrorCodeList errorCodeList) {
        // spec.getVmInventory() still carries the root volume uuid read before this step, so
        // writing it back replaces whatever uuid the row got during the image change.
        if (completion.spec.getCurrentVmOperation() == VmInstanceConstant.VmOperation.ChangeImage) {
            // restore the root volume uuid the VM had before the image change
            VmInstanceVO vm = completion.outer.dbf.findByUuid(completion.spec.getVmInventory().getUuid(), VmInstanceVO.class);
            vm.setRootVolumeUuid(completion.spec.getVmInventory().getRootVolumeUuid());
            completion.outer.dbf.update(vm);
        }

        // Runs on every path, so the chain continues regardless of the error list.
        completion.chain.rollback();
    }
}
