/*
 * Holds the outcome of a chassis power reset: one chassis inventory, which RestResponse(allTo)
 * maps as the whole response body.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.log.NoLogging;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APIPowerResetBareMetal2ChassisEvent extends APIEvent {
    @NoLogging(behavior = NoLogging.Behavior.Auto)
    private BareMetal2ChassisInventory inventory;

    public APIPowerResetBareMetal2ChassisEvent() {
    }

    /**
     * Passes apiId up to APIEvent. The no-argument constructor leaves it unset, as the example
     * below does.
     */
    public APIPowerResetBareMetal2ChassisEvent(String apiId) {
        super(apiId);
    }

    /**
     * Builds a sample event holding the chassis inventory's own sample.
     */
    public static APIPowerResetBareMetal2ChassisEvent __example__() {
        APIPowerResetBareMetal2ChassisEvent event = new APIPowerResetBareMetal2ChassisEvent();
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
