/*
 * Contract for inspecting a chassis asynchronously; the chassis inventory or an error comes back
 * through the completion.
 */
package org.fenlario.baremetal2.chassis.allocator;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.header.core.ReturnValueCompletion;

public interface BareMetal2ChassisInspectionStrategy {
    void inspect(BareMetal2ChassisInspectionSpec spec, ReturnValueCompletion<BareMetal2ChassisInventory> completion);
}
