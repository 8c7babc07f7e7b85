/*
 * Response event for a chassis power-on, holding one BareMetal2ChassisInventory that RestResponse
 * names through allTo; its example has no apiId and wraps the inventory example.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIPowerOnBareMetal2ChassisEvent extends APIEvent {

    /**
     * Tagged NoLogging with Auto behavior, like the inventory fields of the other
     * chassis-inventory events.
     */
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public APIPowerOnBareMetal2ChassisEvent() {
    }

    public APIPowerOnBareMetal2ChassisEvent(String apiId) {
        super(apiId);
    }

    public static APIPowerOnBareMetal2ChassisEvent __example__() {
        APIPowerOnBareMetal2ChassisEvent event = new APIPowerOnBareMetal2ChassisEvent();
        BareMetal2ChassisInventory inventory = BareMetal2ChassisInventory.__example__();
        event.setInventory(inventory);
        return event;
    }

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    /**
     * Anything that reads the uuid from this event on success, as the other chassis messages'
     * audits do with theirs, needs an inventory set here.
     */
    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }

}
