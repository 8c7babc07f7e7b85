/*
 * Declares the synchronous GET request for the baremetal2 gateway allocator strategy names,
 * answered by APIGetBareMetal2GatewayAllocatorStrategiesReply.
 */
package org.fenlario.baremetal2.gateway.allocator;

import org.springframework.http.HttpMethod;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APISyncCallMessage;
import org.fenlario.header.rest.RestRequest;

@Action(category = "baremetal2")
@RestRequest(
        path = "/baremetal2/gateways/allocators/strategies",
        method = HttpMethod.GET,
        responseClass = APIGetBareMetal2GatewayAllocatorStrategiesReply.class
)
public class APIGetBareMetal2GatewayAllocatorStrategiesMsg extends APISyncCallMessage {
    /**
     * Carries no fields, so the example is just an empty instance.
     */
    public static APIGetBareMetal2GatewayAllocatorStrategiesMsg __example__() {
        return new APIGetBareMetal2GatewayAllocatorStrategiesMsg();
    }
}
