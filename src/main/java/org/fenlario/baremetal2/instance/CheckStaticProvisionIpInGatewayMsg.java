/*
 * Asks a gateway about a static provision IP. getHostUuid returns gatewayUuid, so code that
 * handles it as a HostMessage addresses it to that gateway, and gatewayUuid must be set before the
 * message is sent.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class CheckStaticProvisionIpInGatewayMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    private String provisionIp;

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getProvisionIp() {
        return provisionIp;
    }

    public void setProvisionIp(String provisionIp) {
        this.provisionIp = provisionIp;
    }

    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
