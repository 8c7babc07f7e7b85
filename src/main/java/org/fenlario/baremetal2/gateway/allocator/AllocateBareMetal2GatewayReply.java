/*
 * Reply to a non-dry-run allocation, carrying the single chosen gateway.
 */
package org.fenlario.baremetal2.gateway.allocator;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.header.message.MessageReply;

public class AllocateBareMetal2GatewayReply extends MessageReply {
    /**
     * The allocated gateway as an inventory.
     */
    private BareMetal2GatewayInventory gateway;

    public BareMetal2GatewayInventory getGateway() {
        return gateway;
    }

    public void setGateway(BareMetal2GatewayInventory gateway) {
        this.gateway = gateway;
    }
}
