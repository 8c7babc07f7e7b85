package org.fenlario.baremetal2.chassis.allocator;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;

/**
 * Picks one chassis out of the spec's candidates; null means none was picked.
 */
public interface BareMetal2ChassisAllocatorStrategy {
    BareMetal2ChassisInventory allocate(AllocateBareMetal2ChassisSpec spec);
}
