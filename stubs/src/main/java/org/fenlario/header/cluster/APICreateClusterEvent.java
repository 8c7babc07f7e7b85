// Stand-in for the host server's event published when a cluster was created.
package org.fenlario.header.cluster;

import org.fenlario.header.message.APIEvent;

public class APICreateClusterEvent extends APIEvent {
    private ClusterInventory inventory;

    public APICreateClusterEvent() {
    }

    public APICreateClusterEvent(String apiId) {
        super(apiId);
    }

    public ClusterInventory getInventory() {
        return inventory;
    }

    public void setInventory(ClusterInventory inventory) {
        this.inventory = inventory;
    }
}
