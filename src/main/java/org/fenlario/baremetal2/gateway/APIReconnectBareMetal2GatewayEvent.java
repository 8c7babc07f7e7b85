/*
 * Event answering a gateway reconnect, carrying the gateway's inventory as the REST body. The
 * reconnect message's audit casts its response to this type and reads the inventory's uuid on
 * success, so a successful event must have its inventory set.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @restdoc
 */
@RestResponse(allTo = "inventory")
public class APIReconnectBareMetal2GatewayEvent extends APIEvent {
    private BareMetal2GatewayInventory inventory;

    public APIReconnectBareMetal2GatewayEvent() {
    }

    public APIReconnectBareMetal2GatewayEvent(String apiId) {
        super(apiId);
    }

    public static APIReconnectBareMetal2GatewayEvent __example__() {
        APIReconnectBareMetal2GatewayEvent event = new APIReconnectBareMetal2GatewayEvent();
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
