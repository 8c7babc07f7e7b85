/*
 * Registers the strategy type named DefaultGatewayAllocatorStrategy and creates its strategy
 * instance on start.
 */
package org.fenlario.baremetal2.gateway.allocator;

public class DefaultGatewayAllocatorStrategyFactory extends AbstractGatewayAllocatorStrategyFactory {
    /**
     * Shared by every factory instance because it is static.
     */
    private static final BareMetal2GatewayAllocatorStrategyType type = new BareMetal2GatewayAllocatorStrategyType("DefaultGatewayAllocatorStrategy");

    /**
     * Null until start runs, so the getter returns null before then.
     */
    private DefaultGatewayAllocatorStrategy strategy;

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
        super.start();
        // Built after super.start so it receives the inherited builders.
        strategy = new DefaultGatewayAllocatorStrategy(allocatorBuilder, sortBuilder);
        return true;
    }
}
