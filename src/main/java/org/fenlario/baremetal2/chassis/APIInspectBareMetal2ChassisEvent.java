/*
 * Response event for a chassis inspection, holding one BareMetal2ChassisInventory that
 * RestResponse names through allTo; APIInspectBareMetal2ChassisMsg names it as response class.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIInspectBareMetal2ChassisEvent extends APIEvent {

    /**
     * Tagged NoLogging with Auto behavior, like the inventory fields of the other
     * chassis-inventory events.
     */
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public APIInspectBareMetal2ChassisEvent() {
    }

    public APIInspectBareMetal2ChassisEvent(String apiId) {
        super(apiId);
    }

    public static APIInspectBareMetal2ChassisEvent __example__() {
        APIInspectBareMetal2ChassisEvent event = new APIInspectBareMetal2ChassisEvent();
        BareMetal2ChassisInventory inventory = BareMetal2ChassisInventory.__example__();
        event.setInventory(inventory);
        return event;
    }

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    /**
     * The inspect message's audit reads getInventory().getUuid() on success, so a successful event
     * must carry an inventory.
     */
    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }

}
