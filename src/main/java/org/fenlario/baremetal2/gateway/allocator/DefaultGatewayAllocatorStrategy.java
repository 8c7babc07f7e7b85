/*
 * Strategy that adds nothing to the shared base class, using its allocation and sort chains as
 * given.
 */
package org.fenlario.baremetal2.gateway.allocator;

import org.fenlario.core.workflow.FlowChainBuilder;

public class DefaultGatewayAllocatorStrategy extends AbstractGatewayAllocatorStrategy {
    /**
     * Both builders come from the factory.
     */
    public DefaultGatewayAllocatorStrategy(FlowChainBuilder allocatorBuilder, FlowChainBuilder sortBuilder) {
        super(allocatorBuilder, sortBuilder);
    }
}
