package org.fenlario.baremetal2.instance;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.header.message.MessageReply;

/**
 * The chassis of the instance, as it is after the inspection.
 */
public class InspectBareMetal2ChassisByInstanceReply extends MessageReply {
    private BareMetal2ChassisInventory chassis;

    public BareMetal2ChassisInventory getChassis() {
        return chassis;
    }

    public void setChassis(BareMetal2ChassisInventory chassis) {
        this.chassis = chassis;
    }
}
