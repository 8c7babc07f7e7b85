/*
 * Factory for the instance strategy. On start it configures the shared builder from the flow
 * names, then wraps that builder in a single strategy that is returned to every caller.
 */
package org.fenlario.baremetal2.chassis.allocator;

public class BareMetal2InstanceInspectionStrategyFactory extends AbstractChassisInspectionStrategyFactory {

    private BareMetal2InstanceInspectionStrategy bareMetal2InstanceInspectionStrategy;

    @Override
    public boolean start() {
        // super.start must run first so the builder is configured before the strategy receives it;
        // until start runs, the getter returns null.
        super.start();
        bareMetal2InstanceInspectionStrategy = new BareMetal2InstanceInspectionStrategy(inspectionBuilder);
        return true;
    }

    @Override
    public String getStrategyType() {
        return "BAREMETAL2_INSTANCE_INSPECTION_STRATEGY";
    }

    @Override
    public BareMetal2ChassisInspectionStrategy getBareMetal2ChassisInspectStrategy() {
        return bareMetal2InstanceInspectionStrategy;
    }
}
