/*
 * Carries the constraints for picking a bare-metal chassis, as a message that expects a reply.
 * Every field is a plain holder: the setters store values as given with no checks. Object fields
 * that are never set stay null.
 */
package org.fenlario.baremetal2.chassis;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;

public class AllocateBareMetal2ChassisMsg extends NeedReplyMessage {
    /**
     * A primitive boolean, so it is false unless setDryRun(true) is called.
     */
    private boolean dryRun;
    private String requiredZoneUuid;
    /**
     * Null by default, not an empty list. The setter stores the caller's list reference, so later
     * changes to that list show through this message.
     */
    private List<String> requiredClusterUuids;
    /**
     * Held apart from avoidChassisUuids, and nothing here stops the same uuid from appearing in
     * both.
     */
    private String requiredChassisUuid;
    private String requiredChassisDiskUuid;
    /**
     * Like the cluster list, this is null until set and is kept by reference rather than copied.
     */
    private List<String> avoidChassisUuids;
    private String chassisOfferingUuid;
    private String bareMetal2InstanceUuid;
    /**
     * Allocation strategy name; null leaves the choice to the global allocation strategy setting.
     */
    private String strategy;

    public boolean isDryRun() {
        return dryRun;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public String getRequiredChassisDiskUuid() {
        return requiredChassisDiskUuid;
    }

    public void setRequiredChassisDiskUuid(String requiredChassisDiskUuid) {
        this.requiredChassisDiskUuid = requiredChassisDiskUuid;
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

    public String getBareMetal2InstanceUuid() {
        return bareMetal2InstanceUuid;
    }

    public void setBareMetal2InstanceUuid(String bareMetal2InstanceUuid) {
        this.bareMetal2InstanceUuid = bareMetal2InstanceUuid;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

}
