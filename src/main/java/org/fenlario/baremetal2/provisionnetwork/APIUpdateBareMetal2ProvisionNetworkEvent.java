/*
 * Event sent after a provision network update, carrying the resulting inventory. __example__
 * builds one from the inventory's sample through the no-argument constructor, so it has no api id.
 */
package org.fenlario.baremetal2.provisionnetwork;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIUpdateBareMetal2ProvisionNetworkEvent extends APIEvent {
    private BareMetal2ProvisionNetworkInventory inventory;

    public APIUpdateBareMetal2ProvisionNetworkEvent() {
    }

    /**
     * Passes the api id of the request this event answers to the APIEvent constructor.
     */
    public APIUpdateBareMetal2ProvisionNetworkEvent(String apiId) {
        super(apiId);
    }

    public static APIUpdateBareMetal2ProvisionNetworkEvent __example__() {
        APIUpdateBareMetal2ProvisionNetworkEvent event = new APIUpdateBareMetal2ProvisionNetworkEvent();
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
