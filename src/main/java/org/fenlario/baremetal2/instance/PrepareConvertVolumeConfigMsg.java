/*
 * Request message that carries six string identifiers: instance, volume, chassis, chassis disk,
 * gateway and storage gateway IP address. It is a NeedReplyMessage, so the sender waits for a
 * reply. As a HostMessage it reports gatewayUuid as its host, which means gatewayUuid must be set
 * before the message is sent.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

public class PrepareConvertVolumeConfigMsg extends NeedReplyMessage implements HostMessage {
    private String instanceUuid;
    private String volumeUuid;
    private String chassisUuid;
    private String chassisDiskUuid;
    private String gatewayUuid;
    /**
     * Kept apart from gatewayUuid: the gateway is identified by UUID, and this field holds an
     * address string.
     */
    private String storageGatewayIpAddress;

    public String getStorageGatewayIpAddress() {
        return storageGatewayIpAddress;
    }

    public void setStorageGatewayIpAddress(String storageGatewayIpAddress) {
        this.storageGatewayIpAddress = storageGatewayIpAddress;
    }

    public String getVolumeUuid() {
        return volumeUuid;
    }

    public void setVolumeUuid(String volumeUuid) {
        this.volumeUuid = volumeUuid;
    }

    public String getChassisDiskUuid() {
        return chassisDiskUuid;
    }

    public void setChassisDiskUuid(String chassisDiskUuid) {
        this.chassisDiskUuid = chassisDiskUuid;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getInstanceUuid() {
        return instanceUuid;
    }

    public void setInstanceUuid(String instanceUuid) {
        this.instanceUuid = instanceUuid;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    /**
     * The host is the gateway, not the chassis. A null gatewayUuid leaves the message with no host
     * UUID.
     */
    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
