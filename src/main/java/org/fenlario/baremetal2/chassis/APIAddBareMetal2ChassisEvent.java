/*
 * Holds the result of an add-chassis API call: an APIEvent carrying one
 * BareMetal2ChassisInventory, which the RestResponse annotation names through allTo.
 */
package org.fenlario.baremetal2.chassis;

import java.io.Serializable;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIAddBareMetal2ChassisEvent extends APIEvent implements Serializable {

    /**
     * Tagged NoLogging with Auto behavior, as is the inventory field of every chassis-inventory
     * event here.
     */
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public APIAddBareMetal2ChassisEvent() {
    }

    public APIAddBareMetal2ChassisEvent(String apiId) {
        super(apiId);
    }

    /**
     * Built with the no-arg constructor, so no apiId is set; the inventory comes from
     * BareMetal2ChassisInventory.__example__().
     */
    public static APIAddBareMetal2ChassisEvent __example__() {
        APIAddBareMetal2ChassisEvent event = new APIAddBareMetal2ChassisEvent();
        BareMetal2ChassisInventory inventory = BareMetal2ChassisInventory.__example__();
        event.setInventory(inventory);
        return event;
    }

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }

}
