/*
 * Asks a gateway host to prepare a provision network, sending the whole network inventory rather
 * than just its UUID. The reply type returns the prepared network.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.baremetal2.provisionnetwork.BareMetal2ProvisionNetworkInventory;
import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class PrepareProvisionNetworkInGatewayMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    /**
     * The full inventory is carried so the gateway does not have to look the network up again.
     */
    private BareMetal2ProvisionNetworkInventory networkInventory;

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public BareMetal2ProvisionNetworkInventory getNetworkInventory() {
        return networkInventory;
    }

    public void setNetworkInventory(BareMetal2ProvisionNetworkInventory networkInventory) {
        this.networkInventory = networkInventory;
    }

    /**
     * The gateway UUID serves as the routing host UUID, so it must be set before sending.
     */
    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
