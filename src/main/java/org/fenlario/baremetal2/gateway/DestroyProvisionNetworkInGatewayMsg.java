/*
 * Asks a gateway host to tear down one provision network, named by its UUID. The gateway UUID
 * doubles as the routing host UUID.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class DestroyProvisionNetworkInGatewayMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    private String networkUuid;

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }

    /**
     * Routes the message to the gateway itself, so gatewayUuid must be set before sending.
     */
    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
