/*
 * Holds the gateway, the instance, and the old and new default L3 network UUIDs for a default
 * network change. The gateway UUID also serves as the target host UUID.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Message dispatched to the BM2 gateway host when the default L3 network
 * of a BM2 instance changes.
 */
public class ChangeBareMetal2InstanceDefaultNetworkMsg extends NeedReplyMessage implements HostMessage {

    private String gatewayUuid;
    private String instanceUuid;
    /**
     * The old and new L3 UUIDs are set independently and are not checked against each other here.
     */
    private String oldDefaultL3Uuid;
    private String newDefaultL3Uuid;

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

    public String getOldDefaultL3Uuid() {
        return oldDefaultL3Uuid;
    }

    public void setOldDefaultL3Uuid(String oldDefaultL3Uuid) {
        this.oldDefaultL3Uuid = oldDefaultL3Uuid;
    }

    public String getNewDefaultL3Uuid() {
        return newDefaultL3Uuid;
    }

    public void setNewDefaultL3Uuid(String newDefaultL3Uuid) {
        this.newDefaultL3Uuid = newDefaultL3Uuid;
    }

    /**
     * Host-message routing takes its destination from this value, so gatewayUuid must be set
     * before sending, or the message has no host to go to.
     */
    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
