/*
 * Response to a chassis offering update request, carrying one offering inventory that the REST
 * annotation maps to the entire response body.
 */
package org.fenlario.baremetal2.configuration;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIUpdateBareMetal2ChassisOfferingEvent extends APIEvent {
    private BareMetal2ChassisOfferingInventory inventory;

    public APIUpdateBareMetal2ChassisOfferingEvent() {
        // Passes a null API id; __example__ builds its sample event with this constructor.
        super(null);
    }

    public APIUpdateBareMetal2ChassisOfferingEvent(String apiId) {
        super(apiId);
    }

    public static APIUpdateBareMetal2ChassisOfferingEvent __example__() {
        APIUpdateBareMetal2ChassisOfferingEvent event = new APIUpdateBareMetal2ChassisOfferingEvent();
        event.setInventory(BareMetal2ChassisOfferingInventory.__example__());
        return event;
    }

    public BareMetal2ChassisOfferingInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisOfferingInventory inventory) {
        this.inventory = inventory;
    }
}
