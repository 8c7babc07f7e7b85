/*
 * Event returned from changing a baremetal2 instance password; its only field, the instance
 * inventory, becomes the whole REST response body.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIChangeBareMetal2InstancePasswordEvent extends APIEvent {
    private BareMetal2InstanceInventory inventory;

    public APIChangeBareMetal2InstancePasswordEvent() {
    }

    public APIChangeBareMetal2InstancePasswordEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event holding the example instance inventory, for API documentation.
     */
    public static APIChangeBareMetal2InstancePasswordEvent __example__() {
        APIChangeBareMetal2InstancePasswordEvent event = new APIChangeBareMetal2InstancePasswordEvent();
        event.setInventory(BareMetal2InstanceInventory.__example__());
        return event;
    }

    public BareMetal2InstanceInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2InstanceInventory inventory) {
        this.inventory = inventory;
    }
}
