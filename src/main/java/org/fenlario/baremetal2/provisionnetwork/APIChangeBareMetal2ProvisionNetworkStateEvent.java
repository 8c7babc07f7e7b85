/*
 * Response event for a provision network state change. The RestResponse allTo setting maps the
 * response to the single inventory field, which holds the network after the change.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIChangeBareMetal2ProvisionNetworkStateEvent extends APIEvent {
    private BareMetal2ProvisionNetworkInventory inventory;

    /**
     * Passes a null API id to the parent explicitly; __example__ uses this constructor.
     */
    public APIChangeBareMetal2ProvisionNetworkStateEvent() {
        super(null);
    }

    /**
     * Ties the event to the API request identified by apiId.
     */
    public APIChangeBareMetal2ProvisionNetworkStateEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event whose inventory comes from BareMetal2ProvisionNetworkInventory.__example__.
     */
    public static APIChangeBareMetal2ProvisionNetworkStateEvent __example__() {
        APIChangeBareMetal2ProvisionNetworkStateEvent event = new APIChangeBareMetal2ProvisionNetworkStateEvent();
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
