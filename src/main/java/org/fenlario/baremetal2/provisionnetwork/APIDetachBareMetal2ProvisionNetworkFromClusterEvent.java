/*
 * Response event for detaching a provision network from a cluster. The RestResponse allTo setting
 * maps the response to the single inventory field, which holds the network after the detach.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIDetachBareMetal2ProvisionNetworkFromClusterEvent extends APIEvent {
    private BareMetal2ProvisionNetworkInventory inventory;

    /**
     * Leaves the API id unset; __example__ uses this constructor.
     */
    public APIDetachBareMetal2ProvisionNetworkFromClusterEvent() {
    }

    /**
     * Ties the event to the API request identified by apiId.
     */
    public APIDetachBareMetal2ProvisionNetworkFromClusterEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event whose inventory comes from BareMetal2ProvisionNetworkInventory.__example__.
     */
    public static APIDetachBareMetal2ProvisionNetworkFromClusterEvent __example__() {
        APIDetachBareMetal2ProvisionNetworkFromClusterEvent event = new APIDetachBareMetal2ProvisionNetworkFromClusterEvent();
        event.setInventory(BareMetal2ProvisionNetworkInventory.__example__());
        return event;
    }

    public BareMetal2ProvisionNetworkInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ProvisionNetworkInventory inventory) {
        this.inventory = inventory;
    }
}
