/*
 * Event answering an inspect request made by instance; unlike the instance events it carries a
 * chassis inventory, which forms the whole REST response body.
 */
package org.fenlario.baremetal2.instance;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIInspectBareMetal2ChassisByInstanceEvent extends APIEvent {
    private BareMetal2ChassisInventory inventory;

    public APIInspectBareMetal2ChassisByInstanceEvent() {
    }

    public APIInspectBareMetal2ChassisByInstanceEvent(String apiId) {
        super(apiId);
    }

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }

    /**
     * Sample event wrapping the example chassis inventory, used as API documentation data.
     */
    public static APIInspectBareMetal2ChassisByInstanceEvent __example__() {
        APIInspectBareMetal2ChassisByInstanceEvent event = new APIInspectBareMetal2ChassisByInstanceEvent();
        BareMetal2ChassisInventory inv = BareMetal2ChassisInventory.__example__();
        event.setInventory(inv);
        return event;
    }
}
