/*
 * Event answering a gateway-to-cluster attach, carrying the resulting gateway–cluster ref rather
 * than a full gateway inventory. The allTo setting names that single ref field as the REST
 * response body.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @api
 */
@RestResponse(allTo = "inventory")
public class APIAttachBareMetal2GatewayToClusterEvent extends APIEvent {
    /**
     * Holds the gateway and cluster uuid pair. It stays null until setInventory is called, since
     * neither constructor sets it.
     */
    private BareMetal2GatewayClusterRefInventory inventory;

    public APIAttachBareMetal2GatewayToClusterEvent() {
    }

    public APIAttachBareMetal2GatewayToClusterEvent(String apiId) {
        super(apiId);
    }

    /**
     * Sample event with a ref of random gateway and cluster uuids.
     */
    public static APIAttachBareMetal2GatewayToClusterEvent __example__() {
        APIAttachBareMetal2GatewayToClusterEvent event = new APIAttachBareMetal2GatewayToClusterEvent();
        BareMetal2GatewayClusterRefInventory inv = new BareMetal2GatewayClusterRefInventory();
        inv.setGatewayUuid(uuid());
        inv.setClusterUuid(uuid());
        event.setInventory(inv);

        return event;
    }

    public BareMetal2GatewayClusterRefInventory getInventory() {
        return inventory;
    }

    public void setInventory(BareMetal2GatewayClusterRefInventory inventory) {
        this.inventory = inventory;
    }
}
