/*
 * Base for inspection strategies that holds the flow chain builder given at construction, from
 * which subclasses build each inspection chain.
 */
package org.fenlario.baremetal2.chassis.allocator;

import org.fenlario.core.workflow.FlowChainBuilder;

public abstract class AbstractChassisInspectionStrategy implements BareMetal2ChassisInspectionStrategy {

    protected final FlowChainBuilder inspectionBuilder;

    public AbstractChassisInspectionStrategy(FlowChainBuilder builder) {
        this.inspectionBuilder = builder;
    }
}
