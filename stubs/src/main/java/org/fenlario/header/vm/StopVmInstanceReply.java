// Stand-in for the host server's reply to StopVmInstanceMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.MessageReply;

public class StopVmInstanceReply extends MessageReply {
    private VmInstanceInventory inventory;

    public void setInventory(VmInstanceInventory inventory) {
        this.inventory = inventory;
    }
}
