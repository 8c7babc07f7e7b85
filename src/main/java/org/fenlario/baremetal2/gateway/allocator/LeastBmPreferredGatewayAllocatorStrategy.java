/*
 * Allocator strategy with no behavior of its own; it only hands both flow chain builders to its
 * parent class.
 */
package org.fenlario.baremetal2.gateway.allocator;

import org.fenlario.core.workflow.FlowChainBuilder;

public class LeastBmPreferredGatewayAllocatorStrategy extends AbstractGatewayAllocatorStrategy {

    public LeastBmPreferredGatewayAllocatorStrategy(FlowChainBuilder allocatorBuilder, FlowChainBuilder sortBuilder) {
        super(allocatorBuilder, sortBuilder);
    }
}
