/*
 * Flow step that powers off the chassis behind an instance, but only for IPMI chassis; any other
 * type passes through untouched. The helper's boolean result decides whether the flow moves on or
 * fails with an operr error that names the chassis uuid.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$15 extends NoRollbackFlow {
    final String __name__ = "power-off-baremetal2-chassis-of-instance";
    final BareMetal2Gateway gateway;
    private final BareMetal2IpmiChassisVO chassis;

    BareMetal2Gateway$15(BareMetal2Gateway gateway, BareMetal2IpmiChassisVO vo) {
        this.gateway = gateway;
        this.chassis = vo;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        if (!chassis.getType().equals("IPMI")) {
            trigger.next();
            return;
        }

        // The VO is converted to an inventory for the helper, and a false return is the only
        // failure signal checked here.
        if (gateway.chassisHelper.powerOffBareMetal2Chassis(BareMetal2ChassisInventory.valueOf(chassis))) {
            trigger.next();
        } else {
            trigger.fail(Platform.operr("failed to power on baremetal2 chassis[uuid:%s] using ipmitool", chassis.getUuid()));
        }
    }
}
