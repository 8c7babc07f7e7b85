package org.fenlario.baremetal2.gateway.allocator;

import java.util.List;

import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.Component;

/**
 * Base of the gateway allocator strategy factories. The allocator and sort flow class lists are
 * set from the plug-in's settings; start() turns them into the two builders that a subclass hands
 * to its strategy.
 */
public abstract class AbstractGatewayAllocatorStrategyFactory implements BareMetal2GatewayAllocatorStrategyFactory, Component {
    private List<String> allocatorFlowNames;
    private List<String> sortFlowNames;

    protected FlowChainBuilder allocatorBuilder;
    protected FlowChainBuilder sortBuilder;

    public List<String> getAllocatorFlowNames() {
        return allocatorFlowNames;
    }

    public void setAllocatorFlowNames(List<String> allocatorFlowNames) {
        this.allocatorFlowNames = allocatorFlowNames;
    }

    public List<String> getSortFlowNames() {
        return sortFlowNames;
    }

    public void setSortFlowNames(List<String> sortFlowNames) {
        this.sortFlowNames = sortFlowNames;
    }

    @Override
    public boolean start() {
        allocatorBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(allocatorFlowNames).construct();
        sortBuilder = FlowChainBuilder.newBuilder().setFlowClassNames(sortFlowNames).construct();
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
