package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.MessageReply;

/**
 * Reply to a chassis state change, carrying the chassis inventory. The inventory field is
 * annotated NoLogging with Auto behavior for message logging.
 */
public class ChangeBareMetal2ChassisStateReply extends MessageReply {
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }
}
