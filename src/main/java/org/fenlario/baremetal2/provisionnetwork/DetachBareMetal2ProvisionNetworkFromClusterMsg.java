/*
 * Carries one network and cluster pair. The cascade extension routes each message by networkUuid
 * to the provision network service, and getNetworkUuid is what the
 * BareMetal2ProvisionNetworkMessage interface exposes for that.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Detaches the network from one cluster; answered with a
 * DetachBareMetal2ProvisionNetworkFromClusterReply.
 */
public class DetachBareMetal2ProvisionNetworkFromClusterMsg extends NeedReplyMessage implements BareMetal2ProvisionNetworkMessage {
    private String networkUuid;
    private String clusterUuid;

    @Override
    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }
}
