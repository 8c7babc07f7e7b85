/*
 * Contract that pairs a strategy type name with the strategy it supplies.
 */
package org.fenlario.baremetal2.chassis.allocator;

public interface BareMetal2ChassisInspectionStrategyFactory {
    String getStrategyType();

    BareMetal2ChassisInspectionStrategy getBareMetal2ChassisInspectStrategy();
}
