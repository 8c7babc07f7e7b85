/*
 * Completion with the same effect as BareMetal2InstanceAllocateVolumeFlow$4, but its done runs
 * directly, without thread-context registration or the AsyncBackupAspect wrapper. For a
 * ChangeImage operation it restores the VM row's root volume uuid from the spec's VM inventory,
 * and it then continues the rollback chain.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceVO;

class BareMetal2InstanceAllocateVolumeFlow$5 extends WhileDoneCompletion {
    final BareMetal2InstanceAllocateVolumeFlow outer;

    private final BareMetal2InstanceSpec spec;
    private final FlowRollback chain;

    BareMetal2InstanceAllocateVolumeFlow$5(BareMetal2InstanceAllocateVolumeFlow outer, AsyncBackup asyncBackup, AsyncBackup[] denpend, final BareMetal2InstanceSpec spec, final FlowRollback chain) {
        super(asyncBackup, denpend);
        this.outer = outer;
        this.spec = spec;
        this.chain = chain;
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
	if (spec.getCurrentVmOperation() == VmInstanceConstant.VmOperation.ChangeImage) {
	    VmInstanceVO vm = outer.dbf.findByUuid(spec.getVmInventory().getUuid(), VmInstanceVO.class);
	    vm.setRootVolumeUuid(spec.getVmInventory().getRootVolumeUuid());
	    outer.dbf.update(vm);
	}

	// The chain continues whatever errorCodeList holds.
	chain.rollback();
    }
}
