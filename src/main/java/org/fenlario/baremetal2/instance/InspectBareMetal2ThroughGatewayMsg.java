package org.fenlario.baremetal2.instance;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Inspects the hardware of the chassis of an instance through the instance agent behind the
 * gateway.
 */
public class InspectBareMetal2ThroughGatewayMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    private String instanceUuid;

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
