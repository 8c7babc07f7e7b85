/*
 * Pairs a strategy type name with the strategy instance that serves it.
 */
package org.fenlario.baremetal2.gateway.allocator;

public interface BareMetal2GatewayAllocatorStrategyFactory {
    BareMetal2GatewayAllocatorStrategyType getBareMetal2GatewayAllocatorStrategyType();
    BareMetal2GatewayAllocatorStrategy getBareMetal2GatewayAllocatorStrategy();
}
