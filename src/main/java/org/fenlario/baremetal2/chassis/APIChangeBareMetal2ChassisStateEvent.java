/*
 * Response event for a chassis state change, holding one BareMetal2ChassisInventory that
 * RestResponse names through allTo; APIChangeBareMetal2ChassisStateMsg names this class as its
 * response.
 */
package org.fenlario.baremetal2.chassis;

import java.io.Serializable;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIChangeBareMetal2ChassisStateEvent extends APIEvent implements Serializable {

    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public APIChangeBareMetal2ChassisStateEvent() {
    }

    public APIChangeBareMetal2ChassisStateEvent(String apiId) {
        super(apiId);
    }

    /**
     * Example instance with no apiId, wrapping the inventory example.
     */
    public static APIChangeBareMetal2ChassisStateEvent __example__() {
        APIChangeBareMetal2ChassisStateEvent event = new APIChangeBareMetal2ChassisStateEvent();
        BareMetal2ChassisInventory inventory = BareMetal2ChassisInventory.__example__();
        event.setInventory(inventory);
        return event;
    }

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    /**
     * The change-state message's audit calls getInventory().getUuid() on a successful event, so a
     * successful event must have an inventory set here.
     */
    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }

}
