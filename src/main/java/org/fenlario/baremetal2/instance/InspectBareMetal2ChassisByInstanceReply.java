package org.fenlario.baremetal2.instance;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.header.message.MessageReply;

/**
 * The chassis of the instance, as it is after the inspection.
 */
public class InspectBareMetal2ChassisByInstanceReply extends MessageReply {
    private BareMetal2ChassisInventory inventory;

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }
}
