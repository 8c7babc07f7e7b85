/*
 * Base factory that, as a component, configures its chain builder from a list of flow class names
 * when started. Subclasses pass that builder to the strategies they create.
 */
package org.fenlario.baremetal2.chassis.allocator;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.core.workflow.FlowChainBuilder;
import org.fenlario.header.Component;

public abstract class AbstractChassisInspectionStrategyFactory implements BareMetal2ChassisInspectionStrategyFactory, Component {

    protected FlowChainBuilder inspectionBuilder = new FlowChainBuilder();

    private List<String> inspectionFlowNames = new ArrayList<>();

    public List<String> getInspectionFlowNames() {
        return inspectionFlowNames;
    }

    public void setInspectionFlowNames(List<String> inspectionFlowNames) {
        this.inspectionFlowNames = inspectionFlowNames;
    }

    @Override
    public boolean start() {
        // Flow names must be set before start, because construct is called here on whatever list
        // is held at that moment; the default list is empty.
        inspectionBuilder.setFlowClassNames(inspectionFlowNames).construct();
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
