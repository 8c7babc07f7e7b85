package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @api
 */
@RestResponse(allTo = "inventory")
public class APIAttachBareMetal2GatewayToClusterEvent extends APIEvent {
    /**
     * allTo = "inventory" makes this field the whole response body, so renaming it changes the
     * REST output of attach.
     */
    private BareMetal2GatewayInventory inventory;

    public APIAttachBareMetal2GatewayToClusterEvent() {
    }

    public APIAttachBareMetal2GatewayToClusterEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event built from the gateway inventory example.
     */
    public static APIAttachBareMetal2GatewayToClusterEvent __example__() {
        APIAttachBareMetal2GatewayToClusterEvent event = new APIAttachBareMetal2GatewayToClusterEvent();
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
