package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

/**
 * The instance as it is after it was created on its chassis.
 */
public class InstantiateBareMetal2InstanceReply extends MessageReply {
    private BareMetal2InstanceInventory inventory;

    public BareMetal2InstanceInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2InstanceInventory inventory) {
        this.inventory = inventory;
    }
}
