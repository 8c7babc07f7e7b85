/*
 * Workflow step "prepare-volume-in-gateway" that asks the gateway to prepare a volume for a bare
 * metal instance and, on rollback, asks it to destroy that volume. run() and rollback() build the
 * same instance and volume description from bmUuid and from the enclosing object's volumeUuid and
 * gatewayUuid. They differ only in the command type and the REST path used. Results arrive through
 * BareMetal2Gateway$71$1$1 and $71$1$2, which drive the trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.vm.AttachVolumeToVmOnHypervisorMsg;

class BareMetal2Gateway$71$1 implements Flow {
    final String __name__;
    final BareMetal2Gateway$71 outer;
    private final String bmUuid;
    private final AttachVolumeToVmOnHypervisorMsg msg;

    BareMetal2Gateway$71$1(BareMetal2Gateway$71 outer, String bmUuid, AttachVolumeToVmOnHypervisorMsg msg) {
        this.outer = outer;
        this.bmUuid = bmUuid;
        this.msg = msg;
        __name__ = "prepare-volume-in-gateway";
    }

    public void run(FlowTrigger trigger, Map data) {
        BareMetal2GatewayCommands.PrepareVolumeForInstanceCmd cmd = new BareMetal2GatewayCommands.PrepareVolumeForInstanceCmd();
        cmd.setBmInstance(outer.this$0.buildBmInstance(bmUuid));
        cmd.setVolume(outer.this$0.buildVolume(outer.volumeUuid, bmUuid));
        cmd.setGatewayUuid(outer.gatewayUuid);
        // This call comes after setVolume and before the post, so any change it makes to the
        // command's volume object goes out in the request.
        outer.this$0.rebuildBlockVolumeTo(cmd.getVolume(), outer.volumeUuid);
        outer.this$0.restf.asyncJsonPost(outer.this$0.prepareVolumeForInstancePath, cmd,
                new BareMetal2Gateway$71$1$1(this, trigger, new AsyncBackup[0], trigger, bmUuid));
    }

    @Override
    public void rollback(FlowRollback trigger, Map data) {
        // rollback builds a new command from the same inputs instead of reusing the one from run,
        // because run does not keep its command.
        BareMetal2GatewayCommands.DestroyVolumeForInstanceCmd cmd = new BareMetal2GatewayCommands.DestroyVolumeForInstanceCmd();
        cmd.setBmInstance(outer.this$0.buildBmInstance(bmUuid));
        cmd.setVolume(outer.this$0.buildVolume(outer.volumeUuid, bmUuid));
        cmd.setGatewayUuid(outer.gatewayUuid);
        outer.this$0.rebuildBlockVolumeTo(cmd.getVolume(), outer.volumeUuid);
        outer.this$0.restf.asyncJsonPost(outer.this$0.destroyVolumeForInstancePath, cmd,
                new BareMetal2Gateway$71$1$2(this, trigger, new AsyncBackup[0], trigger));
    }

    /**
     * The step is skipped when isAddonPrimaryStorageVolume returns true for the primary storage
     * UUID of the volume being attached; in that case no prepare request is sent.
     */
    public boolean skip(Map data) {
        return outer.this$0.isAddonPrimaryStorageVolume(msg.getInventory().getPrimaryStorageUuid());
    }
}
