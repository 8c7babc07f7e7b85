/*
 * Powers on the destination chassis over IPMI as a workflow step with no rollback. Chassis of
 * other types, and cases that BareMetal2Utils reports as non-reboot, pass straight through with
 * next. Otherwise the chassis is loaded from the database and powered on with the boot device
 * chosen by the gateway.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2Utils;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.baremetal2.instance.BareMetal2InstanceSpec;
import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class PowerOnChassisFlow extends NoRollbackFlow {
    final String __name__ = "power-on-baremetal2-chassis-of-instance";

    final BareMetal2Gateway gateway;
    private final BareMetal2InstanceSpec bmSpec;

    PowerOnChassisFlow(BareMetal2Gateway gateway, BareMetal2InstanceSpec bmSpec) {
        this.gateway = gateway;
        this.bmSpec = bmSpec;
    }

    @Override
    public void run(FlowTrigger trigger, Map data) {
        // The type comparison is exact and case-sensitive, so only the string IPMI takes the
        // power-on path.
        if (!bmSpec.getDestChassis().getType().equals("IPMI")) {
            trigger.next();
            return;
        }

        if (BareMetal2Utils.isNonReboot(bmSpec.getDestChassis().getUuid(), bmSpec.getProvisionType())) {
            trigger.next();
            return;
        }

        // The chassis is reloaded from the database instead of using bmSpec's chassis object, so
        // the power-on call works from the stored record.
        BareMetal2IpmiChassisInventory chassis = BareMetal2IpmiChassisInventory
                .valueOf(gateway.dbf.findByUuid(bmSpec.getDestChassis().getUuid(), BareMetal2IpmiChassisVO.class));
        // The helper returns a boolean: true continues the workflow, while false becomes an operr
        // failure naming the chassis uuid.
        if (gateway.chassisHelper.powerOnBareMetal2Chassis(chassis,
                gateway.getChassisVMBootDev(chassis))) {
            trigger.next();
        } else {
            trigger.fail(Platform.operr("failed to power on baremetal2 chassis[uuid:%s] using ipmitool",
                    chassis.getUuid()));
        }
    }
}
