/*
 * Holds the placement inputs for choosing a zone, gateway and chassis for a bare metal 2 instance,
 * and the chassis inventory once one is known. Because it extends VmInstanceSpec, code that passes
 * generic VM specs along carries these fields with it. Every member is a plain getter or setter
 * with no checks or defaults, so consistency between fields is left to the code that fills and
 * reads the spec.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.fenlario.baremetal2.chassis.BareMetal2ChassisInventory;
import org.fenlario.header.vm.VmInstanceSpec;

/**
 * Placement inputs for a bare metal 2 instance, layered on VmInstanceSpec. Null fields mean "not
 * set". List setters store the caller's list itself, so later changes to that list show here. The
 * gateway strategy field is spelled gatewayAllocateStrategy here but gatewayAllocatorStrategy in
 * the VO and messages; chassisAllocateStrategy is the strategy field of the messages.
 */
public class BareMetal2InstanceSpec extends VmInstanceSpec {
    private String requiredZoneUuid;
    private String requiredGatewayUuid;
    /**
     * Nothing here checks requiredGatewayUuid against this list, so one spec can both require and
     * avoid the same gateway; the chassis pair below has the same gap.
     */
    private List<String> avoidGatewayUuids;
    private String gatewayAllocateStrategy;
    private String requiredChassisUuid;
    private List<String> avoidChassisUuids;
    private String chassisOfferingUuid;
    private String chassisAllocateStrategy;
    /**
     * Kept as a String, while BareMetal2InstanceVO stores a BareMetal2ProvisionType enum, so
     * moving the value between spec and VO needs a conversion.
     */
    private String provisionType;
    private String requiredChassisDiskUuid;

    /**
     * The only field holding a whole chassis inventory rather than a UUID; nothing here ties it to
     * requiredChassisUuid, so the two may name different chassis.
     */
    private BareMetal2ChassisInventory destChassis;

    public String getRequiredChassisDiskUuid() {
        return requiredChassisDiskUuid;
    }

    public void setRequiredChassisDiskUuid(String requiredChassisDiskUuid) {
        this.requiredChassisDiskUuid = requiredChassisDiskUuid;
    }

    public String getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(String provisionType) {
        this.provisionType = provisionType;
    }

    public String getRequiredZoneUuid() {
        return requiredZoneUuid;
    }

    public void setRequiredZoneUuid(String requiredZoneUuid) {
        this.requiredZoneUuid = requiredZoneUuid;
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

    public String getGatewayAllocateStrategy() {
        return gatewayAllocateStrategy;
    }

    public void setGatewayAllocateStrategy(String gatewayAllocateStrategy) {
        this.gatewayAllocateStrategy = gatewayAllocateStrategy;
    }

    public String getRequiredChassisUuid() {
        return requiredChassisUuid;
    }

    public void setRequiredChassisUuid(String requiredChassisUuid) {
        this.requiredChassisUuid = requiredChassisUuid;
    }

    public List<String> getAvoidChassisUuids() {
        return avoidChassisUuids;
    }

    public void setAvoidChassisUuids(List<String> avoidChassisUuids) {
        this.avoidChassisUuids = avoidChassisUuids;
    }

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    public String getChassisAllocateStrategy() {
        return chassisAllocateStrategy;
    }

    public void setChassisAllocateStrategy(String chassisAllocateStrategy) {
        this.chassisAllocateStrategy = chassisAllocateStrategy;
    }

    public BareMetal2ChassisInventory getDestChassis() {
        return destChassis;
    }

    public void setDestChassis(BareMetal2ChassisInventory destChassis) {
        this.destChassis = destChassis;
    }
}
