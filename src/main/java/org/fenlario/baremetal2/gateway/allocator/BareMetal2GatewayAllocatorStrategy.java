/*
 * Contract for an allocation strategy: either pick one gateway or list all candidates for a spec,
 * both reporting asynchronously through a completion.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.List;

import org.fenlario.baremetal2.gateway.BareMetal2GatewayInventory;
import org.fenlario.header.core.ReturnValueCompletion;

public interface BareMetal2GatewayAllocatorStrategy {
    /**
     * Delivers one gateway on success or an error through the completion.
     */
    void allocate(BareMetal2GatewayAllocatorSpec spec, ReturnValueCompletion<BareMetal2GatewayInventory> completion);

    /**
     * Delivers the whole candidate list, as a dry run needs.
     */
    void getAllCandidates(BareMetal2GatewayAllocatorSpec spec,
                          ReturnValueCompletion<List<BareMetal2GatewayInventory>> completion);
}
