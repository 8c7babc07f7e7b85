/*
 * Event returned when a baremetal2 instance is created, carrying the instance inventory as the
 * whole REST response body.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APICreateBareMetal2InstanceEvent extends APIEvent {
    private BareMetal2InstanceInventory inventory;

    public APICreateBareMetal2InstanceEvent() {

    }

    public APICreateBareMetal2InstanceEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event holding the example instance inventory.
     */
    public static APICreateBareMetal2InstanceEvent __example__() {
        APICreateBareMetal2InstanceEvent event = new APICreateBareMetal2InstanceEvent();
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
