package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.fenlario.baremetal2.chassis.allocator.BareMetal2ChassisInspectionStrategyFactory;
import org.fenlario.header.core.ReturnValueCompletion;

public interface BareMetal2ChassisManager {
    void releaseBareMetal2Chassis(List<String> uuids);
    /**
     * Factories are looked up by chassis type, while inspection strategy factories are looked up
     * by name.
     */
    BareMetal2ChassisFactory getBareMetal2ChassisFactory(BareMetal2ChassisType type);
    BareMetal2ChassisInspectionStrategyFactory getBareMetal2InspectionStrategyFactory(String name);

    /**
     * Takes the chassis named by chassisUuid through the chassis service's allocation, which
     * marks it Allocated; releaseBareMetal2Chassis gives it back.
     */
    void allocateBareMetal2Chassis(String chassisUuid, ReturnValueCompletion<BareMetal2ChassisInventory> completion);
}
