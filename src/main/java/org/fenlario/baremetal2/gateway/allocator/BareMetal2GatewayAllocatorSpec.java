/*
 * Holds the allocation filters and strategy name passed to a strategy and stored in the flow data
 * map under the SPEC key, where BareMetal2GatewayMainAllocatorFlow and
 * BareMetal2InstanceQuotaAllocatorFlow read them. It is normally built from an
 * AllocateBareMetal2GatewayMsg by fromAllocationMsg.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.List;

/**
 * Mutable bean; flows read it, and setters let a caller adjust it before allocation.
 */
public class BareMetal2GatewayAllocatorSpec {
    /**
     * Name of the strategy to use; not read by either shown flow.
     */
    private String allocatorStrategy;
    /**
     * Null skips the zone filter.
     */
    private String requiredZoneUuid;
    private List<String> requiredClusterUuids;
    private String requiredGatewayUuid;
    /**
     * Matched with notIn only when non-empty.
     */
    private List<String> avoidGatewayUuids;
    /**
     * Must identify a resource with an owner for a quota check to happen.
     */
    private String bareMetal2InstanceUuid;

    /**
     * Copies field by field with no checks, so null filters stay null and the list fields point at
     * the same List objects as the message, so a change to one list shows in the other. dryRun is
     * not copied, so the spec cannot tell a dry run from a real one.
     */
    public static BareMetal2GatewayAllocatorSpec fromAllocationMsg(AllocateBareMetal2GatewayMsg msg) {
        BareMetal2GatewayAllocatorSpec spec = new BareMetal2GatewayAllocatorSpec();
        spec.allocatorStrategy = msg.getAllocatorStrategy();
        spec.requiredZoneUuid = msg.getRequiredZoneUuid();
        spec.requiredClusterUuids = msg.getRequiredClusterUuids();
        spec.requiredGatewayUuid = msg.getRequiredGatewayUuid();
        spec.avoidGatewayUuids = msg.getAvoidGatewayUuids();
        spec.bareMetal2InstanceUuid = msg.getBareMetal2InstanceUuid();
        return spec;
    }

    public String getAllocatorStrategy() {
        return allocatorStrategy;
    }

    public void setAllocatorStrategy(String allocatorStrategy) {
        this.allocatorStrategy = allocatorStrategy;
    }

    public String getRequiredZoneUuid() {
        return requiredZoneUuid;
    }

    public void setRequiredZoneUuid(String requiredZoneUuid) {
        this.requiredZoneUuid = requiredZoneUuid;
    }

    public List<String> getRequiredClusterUuids() {
        return requiredClusterUuids;
    }

    public void setRequiredClusterUuids(List<String> requiredClusterUuids) {
        this.requiredClusterUuids = requiredClusterUuids;
    }

    public String getRequiredGatewayUuid() {
        return requiredGatewayUuid;
    }

    public void setRequiredGatewayUuid(String requiredGatewayUuid) {
        this.requiredGatewayUuid = requiredGatewayUuid;
    }

    public List<String> getAvoidGatewayUuids() {
        return avoidGatewayUuids;
    }

    public void setAvoidGatewayUuids(List<String> avoidGatewayUuids) {
        this.avoidGatewayUuids = avoidGatewayUuids;
    }

    public String getBareMetal2InstanceUuid() {
        return bareMetal2InstanceUuid;
    }

    public void setBareMetal2InstanceUuid(String bareMetal2InstanceUuid) {
        this.bareMetal2InstanceUuid = bareMetal2InstanceUuid;
    }
}
