/*
 * Addresses a gateway host by returning gatewayUuid from getHostUuid, and names the instance whose
 * configuration is removed plus a storage gateway address. None of the three fields is checked or
 * defaulted, so a null gatewayUuid gives a null host uuid.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.host.HostMessage;
import org.fenlario.header.message.NeedReplyMessage;

/**
 * Asks the gateway to remove the configuration it prepared for copying an instance's root volume to
 * a chassis disk.
 */
public class DestroyConvertVolumeConfigMsg extends NeedReplyMessage implements HostMessage {
    private String gatewayUuid;
    private String instanceUuid;
    private String storageGatewayIpAddress;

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

    public String getStorageGatewayIpAddress() {
        return storageGatewayIpAddress;
    }

    public void setStorageGatewayIpAddress(String storageGatewayIpAddress) {
        this.storageGatewayIpAddress = storageGatewayIpAddress;
    }

    @Override
    public String getHostUuid() {
        return gatewayUuid;
    }
}
