/*
 * A workflow step with no rollback. For bare-metal instances provisioned to a local disk, it asks
 * the gateway host to convert the root volume onto a chassis disk. It does nothing when the
 * provision type is not Local or when the VM already carries a chassis system-disk tag. Otherwise
 * it sends a conversion message to the gateway's host service. The reply is handled by
 * ConvertRootVolumeToLocalDiskCallBack.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.baremetal2.instance.BareMetal2InstanceSpec;
import org.fenlario.baremetal2.instance.ConvertVolumeToChassisLocalDiskMsg;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.VmInstanceSpec;

class ConvertRootVolumeToLocalDiskFlow extends NoRollbackFlow {
    final String __name__ = "convert-root-volume-to-local-disk";

    final BareMetal2Gateway gateway;
    private final VmInstanceSpec spec;
    private final String gatewayUuid;
    private final String instanceUuid;
    private final BareMetal2InstanceSpec bmSpec;

    ConvertRootVolumeToLocalDiskFlow(BareMetal2Gateway gateway, VmInstanceSpec spec, String gatewayUuid, String instanceUuid, BareMetal2InstanceSpec bmSpec) {
        this.gateway = gateway;
        this.spec = spec;
        this.gatewayUuid = gatewayUuid;
        this.instanceUuid = instanceUuid;
        this.bmSpec = bmSpec;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The spec must be a BareMetal2InstanceSpec; for any provision type other than Local, the
        // step simply moves on.
        if (!((BareMetal2InstanceSpec) spec).getProvisionType().equals(BareMetal2ProvisionType.Local.toString())) {
            trigger.next();
            return;
        }

        // The chassis system-disk tag is checked on the VM's uuid; when it is present, no
        // conversion is sent.
        if (BareMetal2SystemTags.CHASSIS_SYSTEM_DISK.hasTag(spec.getVmInventory().getUuid())) {
            trigger.next();
            return;
        }

        ConvertVolumeToChassisLocalDiskMsg cmsg = new ConvertVolumeToChassisLocalDiskMsg();
        cmsg.setGatewayUuid(gatewayUuid);
        cmsg.setInstanceUuid(instanceUuid);
        cmsg.setVolumeUuid(bmSpec.getDestRootVolume().getUuid());
        cmsg.setChassisUuid(bmSpec.getDestChassis().getUuid());
        // The target chassis disk is the one the spec requires.
        cmsg.setChassisDiskUuid(bmSpec.getRequiredChassisDiskUuid());

        // Routes to the host service keyed by the gateway uuid, so the gateway host handles the
        // conversion.
        gateway.bus.makeTargetServiceIdByResourceUuid(cmsg, "host", gatewayUuid);
        gateway.bus.send(cmsg, new ConvertRootVolumeToLocalDiskCallBack(this, trigger, new AsyncBackup[0], trigger));
    }
}
