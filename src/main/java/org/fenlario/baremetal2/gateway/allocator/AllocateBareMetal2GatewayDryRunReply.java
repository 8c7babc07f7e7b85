/*
 * Reply to a dry-run gateway allocation, holding the candidate gateways instead of one chosen
 * gateway.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.List;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.header.message.MessageReply;

public class AllocateBareMetal2GatewayDryRunReply extends MessageReply {
    /**
     * Candidates as inventories rather than database rows.
     */
    private List<BareMetal2GatewayInventory> gatewayCandidates;

    public List<BareMetal2GatewayInventory> getGatewayCandidates() {
        return gatewayCandidates;
    }

    public void setGatewayCandidates(List<BareMetal2GatewayInventory> gatewayCandidates) {
        this.gatewayCandidates = gatewayCandidates;
    }
}
