/*
 * Response to a chassis offering state change, carrying one offering inventory. The REST
 * annotation maps the whole response body to that inventory field.
 */
package org.fenlario.baremetal2.configuration;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIChangeBareMetal2ChassisOfferingStateEvent extends APIEvent {
    private BareMetal2ChassisOfferingInventory inventory;

    public APIChangeBareMetal2ChassisOfferingStateEvent() {
        // Passes a null API id; __example__ builds its sample event with this constructor.
        super(null);
    }

    public APIChangeBareMetal2ChassisOfferingStateEvent(String apiId) {
        super(apiId);
    }

    public static APIChangeBareMetal2ChassisOfferingStateEvent __example__() {
        APIChangeBareMetal2ChassisOfferingStateEvent event = new APIChangeBareMetal2ChassisOfferingStateEvent();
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
