/*
 * Reply to an add-chassis request, carrying one chassis inventory that stays null until
 * setInventory is called.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.MessageReply;

public class AddBareMetal2ChassisReply extends MessageReply {
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }

}
