package org.fenlario.baremetal2.chassis.allocator;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;

/**
 * Picks one of the candidates at random, each with the same chance. The caller passes at least
 * one candidate.
 */
public class RandomAllocatorStrategy implements BareMetal2ChassisAllocatorStrategy {
    @Override
    public BareMetal2ChassisInventory allocate(AllocateBareMetal2ChassisSpec spec) {
        List<BareMetal2ChassisInventory> candidates = spec.getCandidates();
        return candidates.get(ThreadLocalRandom.current().nextInt(candidates.size()));
    }
}
