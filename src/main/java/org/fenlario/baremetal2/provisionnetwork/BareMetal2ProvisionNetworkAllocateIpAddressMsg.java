/*
 * Request for an IP address on a provision network for a given resource, and it expects a reply.
 * It carries the network uuid, the resource type and uuid, a MAC address and a required IP. Each
 * is a plain string with a getter and setter.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.NeedReplyMessage;

public class BareMetal2ProvisionNetworkAllocateIpAddressMsg extends NeedReplyMessage implements BareMetal2ProvisionNetworkMessage {
    private String networkUuid;
    private String resourceType;
    private String resourceUuid;
    private String macAddress;
    /**
     * No format check is made here. Any string, null included, is stored as given and left to the
     * handler to interpret.
     */
    private String requiredIp;

    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }

    public String getRequiredIp() {
        return requiredIp;
    }

    public void setRequiredIp(String requiredIp) {
        this.requiredIp = requiredIp;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
