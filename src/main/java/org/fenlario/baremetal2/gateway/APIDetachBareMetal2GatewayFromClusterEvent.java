/*
 * Event answering a detach of a gateway from a cluster, returning the gateway's inventory as the
 * REST body, whereas the attach event returns the gateway–cluster ref. The detach message's audit
 * reads nothing here; it uses only request fields.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @api
 */
@RestResponse(allTo = "inventory")
public class APIDetachBareMetal2GatewayFromClusterEvent extends APIEvent {
    private BareMetal2GatewayInventory inventory;

    public APIDetachBareMetal2GatewayFromClusterEvent() {
    }

    public APIDetachBareMetal2GatewayFromClusterEvent(String apiId) {
        super(apiId);
    }

    public static APIDetachBareMetal2GatewayFromClusterEvent __example__() {
        APIDetachBareMetal2GatewayFromClusterEvent event = new APIDetachBareMetal2GatewayFromClusterEvent();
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
