/*
 * Names a gateway and an instance. getHostUuid hands back the gateway uuid, so the gateway is the
 * host this message addresses, and instanceUuid only tells it which instance to serve.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Asks the gateway to open a console proxy to the instance.
 */
public class CreateConsoleProxyInGatewayMsg extends NeedReplyMessage implements HostMessage {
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
