package org.fenlario.baremetal2.chassis.allocator;

import java.util.List;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;

/**
 * Input of a chassis allocator strategy: the chassis it may choose from.
 */
public class AllocateBareMetal2ChassisSpec {
    private List<BareMetal2ChassisInventory> candidates;

    public List<BareMetal2ChassisInventory> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<BareMetal2ChassisInventory> candidates) {
        this.candidates = candidates;
    }
}
