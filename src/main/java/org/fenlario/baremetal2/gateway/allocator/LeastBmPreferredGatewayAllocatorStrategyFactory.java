/*
 * Publishes a fixed strategy type name and, once started, one strategy built from the builders
 * inherited from the parent factory.
 */
package org.fenlario.baremetal2.gateway.allocator;

public class LeastBmPreferredGatewayAllocatorStrategyFactory extends AbstractGatewayAllocatorStrategyFactory {
    private static final BareMetal2GatewayAllocatorStrategyType type = new BareMetal2GatewayAllocatorStrategyType("LeastBmPreferredGatewayAllocatorStrategy");

    private LeastBmPreferredGatewayAllocatorStrategy strategy;

    @Override
    public BareMetal2GatewayAllocatorStrategyType getBareMetal2GatewayAllocatorStrategyType() {
        return type;
    }

    @Override
    public BareMetal2GatewayAllocatorStrategy getBareMetal2GatewayAllocatorStrategy() {
        return strategy;
    }

    @Override
    public boolean start() {
        // Until start runs, the getter returns null; the result of super.start() is ignored and
        // true is always returned.
        super.start();
        strategy = new LeastBmPreferredGatewayAllocatorStrategy(allocatorBuilder, sortBuilder);
        return true;
    }
}
