/*
 * Message asking for one provision network to be deleted; networkUuid, starting null, names the
 * target through the BareMetal2ProvisionNetworkMessage contract.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.DeletionMessage;

public class BareMetal2ProvisionNetworkDeletionMsg extends DeletionMessage implements BareMetal2ProvisionNetworkMessage {
    private String networkUuid;

    @Override
    public String getNetworkUuid() {
        return networkUuid;
    }

    public void setNetworkUuid(String networkUuid) {
        this.networkUuid = networkUuid;
    }
}
