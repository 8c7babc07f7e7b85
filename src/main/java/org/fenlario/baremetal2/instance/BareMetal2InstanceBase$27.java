/*
 * Flow step that marks a newly started bare-metal instance as running and records where it was
 * placed. It reads the instance spec from the flow data and applies the state change and placement
 * fields through changeVmStateInDb. It then saves and refreshes the record, notifies extension
 * points and moves the flow forward. As a NoRollbackFlow it has no undo step.
 */
package org.fenlario.baremetal2.instance;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2SystemTags;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceStateEvent;

class BareMetal2InstanceBase$27 extends NoRollbackFlow {
    final String __name__;
    final BareMetal2InstanceBase outer;

    BareMetal2InstanceBase$27(BareMetal2InstanceBase base) {
        this.outer = base;
        // The flow name carries the instance uuid; for example, uuid abc gives
        // after-started-baremetal2-instance-abc.
        this.__name__ = "after-started-baremetal2-instance-" + base.self.getUuid();
    }

    public void run(final FlowTrigger trigger, Map data) {
        final BareMetal2InstanceSpec spec = (BareMetal2InstanceSpec)data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
        this.outer.self = this.outer.changeVmStateInDb(VmInstanceStateEvent.running, () -> {
            this.outer.self.setZoneUuid(spec.getDestChassis().getZoneUuid());
            this.outer.self.setClusterUuid(spec.getDestChassis().getClusterUuid());
            this.outer.self.setChassisUuid(spec.getDestChassis().getUuid());
            this.outer.self.setGatewayUuid(spec.getDestHost().getUuid());
            this.outer.self.setHypervisorType(spec.getDestHost().getHypervisorType());
            this.outer.self.setRootVolumeUuid(spec.getDestRootVolume().getUuid());
            // The platform is copied from the chassis tag only for instances without an image, and
            // only when the chassis has that tag. Otherwise the field is left unchanged.
            if (this.outer.self.getImageUuid() == null && BareMetal2SystemTags.CHASSIS_PLATFORM.hasTag(spec.getDestChassis().getUuid())) {
                this.outer.self.setPlatform(BareMetal2SystemTags.CHASSIS_PLATFORM.getTokenByResourceUuid(spec.getDestChassis().getUuid(), BareMetal2SystemTags.CHASSIS_PLATFORM_TOKEN));
            }

        });
        // The returned, refreshed record replaces self, so later reads such as getSelfInventory
        // see the saved values.
        this.outer.self = (BareMetal2InstanceVO)this.outer.dbf.updateAndRefresh(this.outer.self);
        BareMetal2InstanceBase.logger.debug(String.format("baremetal2 instance[uuid:%s] is started ..", this.outer.self.getUuid()));
        this.outer.extEmitter.afterStartNewCreatedVm(this.outer.getSelfInventory());
        trigger.next();
    }
}
