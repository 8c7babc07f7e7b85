/*
 * Exposes the reboot inspection strategy under the type "REBOOT_CHASSIS_INSPECTION_STRATEGY" and
 * builds one shared instance in start from the base factory's builder.
 */
package org.fenlario.baremetal2.chassis.allocator;

public class RebootChassisInspectionStrategyFactory extends AbstractChassisInspectionStrategyFactory {
    private RebootChassisInspectionStrategy strategy;

    @Override
    public boolean start() {
        super.start();
        // Until start has run, the getter returns null.
        strategy = new RebootChassisInspectionStrategy(inspectionBuilder);
        return true;
    }

    @Override
    public String getStrategyType() {
        return "REBOOT_CHASSIS_INSPECTION_STRATEGY";
    }

    @Override
    public BareMetal2ChassisInspectionStrategy getBareMetal2ChassisInspectStrategy() {
        return strategy;
    }
}
