/*
 * Response event for attaching a provision network to a cluster. The RestResponse allTo setting
 * maps the response to the single inventory field.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIAttachBareMetal2ProvisionNetworkToClusterEvent extends APIEvent {
    private BareMetal2ProvisionNetworkInventory inventory;

    /**
     * Leaves the API id unset; __example__ uses this constructor.
     */
    public APIAttachBareMetal2ProvisionNetworkToClusterEvent() {
    }

    /**
     * Ties the event to the API request identified by apiId.
     */
    public APIAttachBareMetal2ProvisionNetworkToClusterEvent(String apiId) {
        super(apiId);
    }

    /**
     * Builds a sample event whose inventory comes from
     * BareMetal2ProvisionNetworkInventory.__example__.
     */
    public static APIAttachBareMetal2ProvisionNetworkToClusterEvent __example__() {
        APIAttachBareMetal2ProvisionNetworkToClusterEvent event = new APIAttachBareMetal2ProvisionNetworkToClusterEvent();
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
