/*
 * Internal request asking for a baremetal2 gateway, carrying the filters and strategy name that
 * BareMetal2GatewayAllocatorSpec.fromAllocationMsg copies into a spec.
 */
package org.fenlario.baremetal2.gateway.allocator;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;

public class AllocateBareMetal2GatewayMsg extends NeedReplyMessage {
    /**
     * Not copied into the spec by fromAllocationMsg.
     */
    private boolean dryRun;
    private String allocatorStrategy;
    private String requiredZoneUuid;
    /**
     * Null or empty means no cluster filter in the main allocator flow.
     */
    private List<String> requiredClusterUuids;
    /**
     * When set, narrows candidates to this single uuid; combined with avoidGatewayUuids it can
     * leave none.
     */
    private String requiredGatewayUuid;
    /**
     * Null or empty means nothing is excluded.
     */
    private List<String> avoidGatewayUuids;
    /**
     * Used by the quota flow to find the owning account.
     */
    private String bareMetal2InstanceUuid;

    public boolean isDryRun() {
        return dryRun;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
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
