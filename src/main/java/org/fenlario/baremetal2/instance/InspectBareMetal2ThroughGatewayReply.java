package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.MessageReply;

/**
 * On success carries what the instance agent found: the chassis's disk count, whether it can bond
 * without its provision nic, and the chassis's IPMI address.
 */
public class InspectBareMetal2ThroughGatewayReply extends MessageReply {
    private int diskCount;
    private boolean bondingSupport;
    private String chassisAddress;

    public void setDiskCount(int diskCount) {
        this.diskCount = diskCount;
    }

    public void setBondingSupport(boolean bondingSupport) {
        this.bondingSupport = bondingSupport;
    }

    public void setChassisAddress(String chassisAddress) {
        this.chassisAddress = chassisAddress;
    }
}
