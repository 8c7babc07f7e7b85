/*
 * Reply that carries a list of gateway allocator strategy names back to the REST caller, with a
 * static example instance.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.message.APIReply;
import org.fenlario.header.rest.RestResponse;

/**
 * Maps the REST response field strategies onto the gatewayAllocatorStrategies property.
 */
@RestResponse(fieldsTo = {"strategies=gatewayAllocatorStrategies"})
public class APIGetBareMetal2GatewayAllocatorStrategiesReply extends APIReply {
    private List<String> gatewayAllocatorStrategies;

    public static APIGetBareMetal2GatewayAllocatorStrategiesReply __example__() {
        APIGetBareMetal2GatewayAllocatorStrategiesReply reply = new APIGetBareMetal2GatewayAllocatorStrategiesReply();
        // Sample data only: these three names are fixed literals, not read from any registered
        // factory.
        reply.setGatewayAllocatorStrategies(Arrays.asList(
                "DefaultGatewayAllocatorStrategy",
                "LastGatewayPreferredAllocatorStrategy",
                "LeastBmPreferredGatewayAllocatorStrategy"));
        return reply;
    }

    public List<String> getGatewayAllocatorStrategies() {
        return gatewayAllocatorStrategies;
    }

    public void setGatewayAllocatorStrategies(List<String> gatewayAllocatorStrategies) {
        this.gatewayAllocatorStrategies = gatewayAllocatorStrategies;
    }

    // Returns the same example as __example__, typed as the base APIReply.
    public static APIReply __example___2() {
        return __example__();
    }

}
