/*
 * Event answering a gateway delete. It has no fields of its own, so the response carries only what
 * APIEvent holds, and the example is an empty instance.
 */
package org.fenlario.baremetal2.gateway;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

/**
 * @api
 */
@RestResponse
public class APIDeleteBareMetal2GatewayEvent extends APIEvent {
    public APIDeleteBareMetal2GatewayEvent() {
    }

    public APIDeleteBareMetal2GatewayEvent(String apiId) {
        super(apiId);
    }

    public static APIDeleteBareMetal2GatewayEvent __example__() {
        return new APIDeleteBareMetal2GatewayEvent();
    }
}
