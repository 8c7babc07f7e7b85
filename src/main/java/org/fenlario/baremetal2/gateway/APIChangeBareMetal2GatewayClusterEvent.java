/*
 * Event answering a gateway cluster change, carrying the gateway's full inventory as the REST
 * body; unlike the attach event, it returns a gateway, not a ref. The paired message's audit reads
 * this inventory's uuid on success, so a successful event needs its inventory set.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @api
 */
@RestResponse(allTo = "inventory")
public class APIChangeBareMetal2GatewayClusterEvent extends APIEvent {
    private BareMetal2GatewayInventory inventory;

    public APIChangeBareMetal2GatewayClusterEvent() {
    }

    public APIChangeBareMetal2GatewayClusterEvent(String apiId) {
        super(apiId);
    }

    public static APIChangeBareMetal2GatewayClusterEvent __example__() {
        APIChangeBareMetal2GatewayClusterEvent event = new APIChangeBareMetal2GatewayClusterEvent();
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
