/*
 * Flow step that destroys the shared volume's resources in the gateway after the detach step. It
 * first notifies extensions for add-on primary storage. It then posts a
 * DestroyVolumeForInstanceCmd built from the share flow's state. The trigger is advanced only by
 * the $72$4$1 callback.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.DetachVolumeFromVmOnHypervisorMsg;
import org.fenlario.kvm.KVMAgentCommands;
import org.fenlario.kvm.KVMHostInventory;

class BareMetal2Gateway$72$4 extends NoRollbackFlow {
    final String __name__ = "destroy-volume-in-gateway";
    final BareMetal2Gateway$72 shareFlow;
    private final DetachVolumeFromVmOnHypervisorMsg msg;
    private final String bmUuid;

    BareMetal2Gateway$72$4(BareMetal2Gateway$72 shareFlow, DetachVolumeFromVmOnHypervisorMsg msg, String bmUuid) {
        this.shareFlow = shareFlow;
        this.msg = msg;
        this.bmUuid = bmUuid;
    }

    @Override
    public boolean skip(Map data) {
        // Same skip rule as the detach step: with no device id on volumeTO, this step does not
        // run.
        return shareFlow.volumeTO.getDeviceId() == null;
    }

    @Override
    public void run(final FlowTrigger trigger, Map data) {
        // Only for add-on primary storage, extensions get an afterDetachVolume call. It passes the
        // gateway as a KVM host inventory and a new empty DetachDataVolumeCmd.
        if (shareFlow.gateway.isAddonPrimaryStorageVolume(msg.getInventory().getPrimaryStorageUuid())) {
            shareFlow.gateway.extEmitter.afterDetachVolume(KVMHostInventory.valueOf(shareFlow.gateway.self), msg.getVmInventory(), msg.getInventory(), new KVMAgentCommands.DetachDataVolumeCmd());
        }

        BareMetal2GatewayCommands.DestroyVolumeForInstanceCmd cmd = new BareMetal2GatewayCommands.DestroyVolumeForInstanceCmd();
        cmd.setBmInstance(shareFlow.gateway.buildBmInstance(bmUuid));
        cmd.setVolume(shareFlow.volumeTO);
        cmd.setGatewayUuid(shareFlow.gatewayUuid);

        shareFlow.gateway.rebuildBlockVolumeTo(cmd.getVolume(), shareFlow.volumeUuid);

        // Unlike the detach step, this post passes no timeout and targets the gateway's fixed
        // destroy path.
        shareFlow.gateway.restf.asyncJsonPost(shareFlow.gateway.destroyVolumeForInstancePath, cmd,
                new BareMetal2Gateway$72$4$1(this, trigger, new AsyncBackup[0], trigger, bmUuid));
    }

}
