/*
 * Event answering a gateway state change, with the gateway's inventory as the REST body. It also
 * implements Serializable, which the other gateway events here do not declare directly. The state
 * message's audit reads this inventory's uuid when the event reports success.
 */
package org.fenlario.baremetal2.gateway;

import java.io.Serializable;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @api
 */
@RestResponse(allTo = "inventory")
public class APIChangeBareMetal2GatewayStateEvent extends APIEvent implements Serializable {
    private BareMetal2GatewayInventory inventory;

    public APIChangeBareMetal2GatewayStateEvent() {
    }

    public APIChangeBareMetal2GatewayStateEvent(String apiId) {
        super(apiId);
    }

    public static APIChangeBareMetal2GatewayStateEvent __example__() {
        APIChangeBareMetal2GatewayStateEvent event = new APIChangeBareMetal2GatewayStateEvent();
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
