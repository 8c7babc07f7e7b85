package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.MessageReply;

/**
 * Carries the address given out, or the error when none could be.
 */
public class BareMetal2ProvisionNetworkAllocateIpAddressReply extends MessageReply {
    private IPAllocateInfo ipInfo;

    public void setIpInfo(IPAllocateInfo ipInfo) {
        this.ipInfo = ipInfo;
    }
}
