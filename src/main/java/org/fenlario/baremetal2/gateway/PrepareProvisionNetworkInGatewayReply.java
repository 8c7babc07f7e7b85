package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory;
import org.fenlario.header.message.MessageReply;

/**
 * Carries the provision network as it was prepared in the gateway; success or error is carried by
 * the MessageReply base.
 */
public class PrepareProvisionNetworkInGatewayReply extends MessageReply {
    private BareMetal2ProvisionNetworkInventory network;

    public BareMetal2ProvisionNetworkInventory getNetwork() {
        return network;
    }

    public void setNetwork(BareMetal2ProvisionNetworkInventory network) {
        this.network = network;
    }
}
