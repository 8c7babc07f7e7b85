package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.MessageReply;

/**
 * Reply to a chassis power-off, with the chassis inventory attached. The field uses NoLogging in
 * Auto mode, which shapes how it is logged.
 */
public class PowerOffBareMetal2ChassisReply extends MessageReply {
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }
}
