/*
 * Event answering a gateway update, carrying the updated gateway inventory as the REST body. The
 * update message's audit casts its response to this type and reads the inventory's uuid when
 * success is reported. The example uses the shared sample inventory.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @api
 */
@RestResponse(allTo = "inventory")
public class APIUpdateBareMetal2GatewayEvent extends APIEvent {
    private BareMetal2GatewayInventory inventory;

    public APIUpdateBareMetal2GatewayEvent() {
    }

    public APIUpdateBareMetal2GatewayEvent(String apiId) {
        super(apiId);
    }

    public static APIUpdateBareMetal2GatewayEvent __example__() {
        APIUpdateBareMetal2GatewayEvent event = new APIUpdateBareMetal2GatewayEvent();
        event.setInventory(BareMetal2GatewayInventory.__example__());
        return event;
    }

    public BareMetal2GatewayInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2GatewayInventory inventory) {
        this.inventory = inventory;
    }
}
