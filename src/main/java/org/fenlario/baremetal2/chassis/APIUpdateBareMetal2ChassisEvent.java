/*
 * Holds the outcome of a chassis update: one chassis inventory, which RestResponse(allTo) maps as
 * the whole response body.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIUpdateBareMetal2ChassisEvent extends APIEvent {
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public APIUpdateBareMetal2ChassisEvent() {
    }

    /**
     * Forwards apiId to APIEvent. The no-argument constructor, which the example uses, leaves it
     * unset.
     */
    public APIUpdateBareMetal2ChassisEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event carrying the chassis inventory sample, the same one the power-reset event uses.
     */
    public static APIUpdateBareMetal2ChassisEvent __example__() {
        APIUpdateBareMetal2ChassisEvent event = new APIUpdateBareMetal2ChassisEvent();
        event.setInventory(BareMetal2ChassisInventory.__example__());
        return event;
    }

    public BareMetal2ChassisInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2ChassisInventory inventory) {
        this.inventory = inventory;
    }

}
