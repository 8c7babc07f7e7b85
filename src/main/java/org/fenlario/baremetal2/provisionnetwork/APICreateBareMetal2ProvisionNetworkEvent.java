/*
 * Response event for creating a provision network. The RestResponse allTo setting maps the
 * response to the single inventory field, which holds the new network.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APICreateBareMetal2ProvisionNetworkEvent extends APIEvent {
    private BareMetal2ProvisionNetworkInventory inventory;

    /**
     * Leaves the API id unset; __example__ uses this constructor.
     */
    public APICreateBareMetal2ProvisionNetworkEvent() {
    }

    /**
     * Ties the event to the API request identified by apiId.
     */
    public APICreateBareMetal2ProvisionNetworkEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event whose inventory comes from BareMetal2ProvisionNetworkInventory.__example__.
     */
    public static APICreateBareMetal2ProvisionNetworkEvent __example__() {
        APICreateBareMetal2ProvisionNetworkEvent event = new APICreateBareMetal2ProvisionNetworkEvent();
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
