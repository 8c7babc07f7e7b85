/*
 * Reply for detaching a provision network from a cluster; it carries the network's inventory,
 * which stays null unless the handler sets it.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.MessageReply;

public class DetachBareMetal2ProvisionNetworkFromClusterReply extends MessageReply {
    private BareMetal2ProvisionNetworkInventory inventory;

    public BareMetal2ProvisionNetworkInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ProvisionNetworkInventory inventory) {
        this.inventory = inventory;
    }
}
