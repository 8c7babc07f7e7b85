/*
 * A flow step that checks, after a stop, that the chassis reports its power as off. It passes the
 * chassis and an expected status string to chassisHelper, with a timeout read from global config.
 * The flow moves on when the helper returns true and fails otherwise, and the step has no
 * rollback.
 */
package org.fenlario.baremetal2.gateway;

import java.util.Map;

import org.fenlario.baremetal2.BareMetal2GlobalConfig;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisInventory;
import org.fenlario.baremetal2.chassis.ipmi.BareMetal2IpmiChassisVO;
import org.fenlario.core.Platform;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;

class BareMetal2Gateway$60 extends NoRollbackFlow {
    final /*synthetic*/ BareMetal2Gateway this$0;
    private final /*synthetic*/ BareMetal2IpmiChassisVO val$chassis;
    final /*synthetic*/ String __name__ = "check-and-make-sure-chassis-is-actually-power-off";

    BareMetal2Gateway$60(BareMetal2Gateway bareMetal2Gateway, BareMetal2IpmiChassisVO bareMetal2IpmiChassisVO) {
        this.this$0 = bareMetal2Gateway;
        this.val$chassis = bareMetal2IpmiChassisVO;
    }

    public void run(FlowTrigger trigger, Map data) {
        // The timeout is read in seconds, as the failure message reports it, and it is read on
        // every run, so a config change applies to the next flow.
        final int timeout = (Integer) BareMetal2GlobalConfig.CHECK_CHASSIS_POWER_STATUS_TIMEOUT.value(Integer.class);
        // The result comes back as a plain boolean, so this step holds the calling thread for as
        // long as the helper takes to check against "Chassis Power is off".
        boolean offed = this.this$0.chassisHelper.checkBareMetal2ChassisPowerStatus(BareMetal2IpmiChassisInventory.valueOf(this.val$chassis), "Chassis Power is off", timeout);
        if (offed) {
            trigger.next();
        } else {
            trigger.fail(Platform.operr("baremetal2 chassis[uuid:%s] is still not POWER_OFF %d seconds later", new Object[] { this.val$chassis.getUuid(), Integer.valueOf(timeout) }));
        }
    }
}
