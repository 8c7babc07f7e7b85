package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.MessageReply;

/**
 * Carries the gateway-cluster ref row written by the attach, besides what MessageReply carries.
 */
public class AttachBareMetal2GatewayToClusterReply extends MessageReply {
    private BareMetal2GatewayClusterRefInventory inventory;

    public void setInventory(BareMetal2GatewayClusterRefInventory inventory) {
        this.inventory = inventory;
    }
}
