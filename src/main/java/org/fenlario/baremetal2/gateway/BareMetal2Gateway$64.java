/*
 * A flow step that powers off the chassis behind a baremetal2 instance. It is skipped when
 * BareMetal2Utils.isNonReboot returns true for the instance's chassis uuid and provision type.
 * When the chassis row is missing, it moves the flow on without powering anything off, and it
 * never calls fail on the trigger.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceVO;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$64 extends NoRollbackFlow {
    final /*synthetic*/ BareMetal2Gateway this$0;
    private final /*synthetic*/ BareMetal2InstanceVO val$bm;
    final /*synthetic*/ String __name__ = "power-off-baremetal2-chassis-of-instance";

    BareMetal2Gateway$64(BareMetal2Gateway bareMetal2Gateway, BareMetal2InstanceVO bareMetal2InstanceVO) {
        this.this$0 = bareMetal2Gateway;
        this.val$bm = bareMetal2InstanceVO;
    }

    public boolean skip(Map data) {
        return BareMetal2Utils.isNonReboot(this.val$bm.getChassisUuid(), this.val$bm.getProvisionType().toString());
    }

    public void run(final FlowTrigger trigger, Map data) {
        // The lookup uses the instance's chassis uuid. A null result means no chassis row exists,
        // and that ends the step early with next().
        final BareMetal2IpmiChassisVO chassis = (BareMetal2IpmiChassisVO) this.this$0.dbf.findByUuid(this.val$bm.getChassisUuid(), BareMetal2IpmiChassisVO.class);
        if (chassis == null) {
            trigger.next();
            return;
        }
        this.this$0.chassisHelper.powerOffBareMetal2Chassis(BareMetal2IpmiChassisInventory.valueOf(chassis));
        trigger.next();
    }
}
