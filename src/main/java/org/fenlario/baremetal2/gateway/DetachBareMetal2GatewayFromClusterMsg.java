package org.fenlario.baremetal2.gateway;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Detaches the gateway from one of its clusters; delivered to the gateway as its host.
 */
public class DetachBareMetal2GatewayFromClusterMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    private String clusterUuid;

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
