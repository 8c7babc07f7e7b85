package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

/**
 * Powering on is not undone if a later flow fails.
 */
class PowerOnChassisFlow extends NoRollbackFlow {
    final String __name__ = "power-on-baremetal2-chassis-of-instance";
    final BareMetal2Gateway gateway;
    private final BareMetal2IpmiChassisVO chassis;

    PowerOnChassisFlow(BareMetal2Gateway gateway, BareMetal2IpmiChassisVO chassis) {
        this.gateway = gateway;
        this.chassis = chassis;
    }

    public void run(FlowTrigger trigger, Map data) {
        // Chassis that are not IPMI are not powered on here and the flow simply moves on.
        if (!chassis.getType().equals("IPMI")) {
            trigger.next();
            return;
        }

        if (gateway.chassisHelper.powerOnBareMetal2Chassis(BareMetal2ChassisInventory.valueOf(chassis), "ipxe")) {
            trigger.next();
        } else {
            // The helper returns only a boolean, so the error cannot say why power-on failed.
            trigger.fail(Platform.operr("failed to power on baremetal2 chassis[uuid:%s] using ipmitool", chassis.getUuid()));
        }
    }
}
