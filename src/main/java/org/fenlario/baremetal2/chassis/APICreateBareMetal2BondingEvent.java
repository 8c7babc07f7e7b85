/*
 * Event carrying one BareMetal2BondingInventory, exposed through fieldsTo "inventory";
 * APICreateBareMetal2BondingMsg names it as response and its audit reads the inventory uuid.
 */
package org.fenlario.baremetal2.chassis;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(fieldsTo = {"inventory"})
public class APICreateBareMetal2BondingEvent extends APIEvent {
    private BareMetal2BondingInventory inventory;

    // Delegates to the apiId constructor with null, so the example instance also has a null apiId.
    public APICreateBareMetal2BondingEvent() {
        this(null);
    }

    public APICreateBareMetal2BondingEvent(String apiId) {
        super(apiId);
    }

    public BareMetal2BondingInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2BondingInventory inventory) {
        this.inventory = inventory;
    }

    public static APICreateBareMetal2BondingEvent __example__() {
        APICreateBareMetal2BondingEvent evt = new APICreateBareMetal2BondingEvent();
        evt.setInventory(BareMetal2BondingInventory.__example__());
        return evt;
    }
}
