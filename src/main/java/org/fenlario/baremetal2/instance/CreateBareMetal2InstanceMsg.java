/*
 * Holds every input for a new bare-metal instance as plain fields with getters and setters, on top
 * of what CreateVmInstanceMsg carries. Primary storage is chosen as one uuid per volume kind, and
 * the two candidate getters at the end turn each into the list form that a caller wanting
 * candidates takes. No setter checks or defaults its value, and list fields are stored and
 * returned as the same reference, with no copy.
 */
package org.fenlario.baremetal2.instance;

import java.util.Collections;
import java.util.List;

import org.fenlario.header.vm.CreateVmInstanceMsg;

/**
 * Creates a bare-metal instance: its row, its tags, then its volumes, gateway and chassis through
 * InstantiateBareMetal2InstanceMsg. Built from the create API message, or by the manager for a
 * Direct chassis.
 */
public class CreateBareMetal2InstanceMsg extends CreateVmInstanceMsg {
    private String name;
    private String description;
    private String imageUuid;
    private String zoneUuid;
    private String clusterUuid;
    /**
     * Set independently of chassisUuid; nothing here checks that the gateway and the chassis
     * belong together or that either is non-null.
     */
    private String gatewayUuid;
    private String chassisUuid;
    private String chassisOfferingUuid;
    private String chassisDiskUuid;
    /**
     * Held as a free string next to gatewayUuid; this class neither reads it nor relates the two.
     */
    private String gatewayAllocatorStrategy;
    /**
     * One uuid per entry, kept exactly as given, so null, an empty list and duplicate entries all
     * pass through unchanged.
     */
    private List<String> dataDiskOfferingUuids;
    /**
     * Separate tag lists for the root volume and the data volumes, apart from the instance's own
     * systemTags and userTags below.
     */
    private List<String> rootVolumeSystemTags;
    private List<String> dataVolumeSystemTags;
    /**
     * A single uuid rather than a list; getCandidatePrimaryStorageUuidsForRootVolume wraps it for
     * callers that take candidates.
     */
    private String primaryStorageUuidForRootVolume;
    /**
     * Like the root volume field, a single uuid, wrapped by
     * getCandidatePrimaryStorageUuidsForDataVolume.
     */
    private String primaryStorageUuidForDataVolume;
    private String strategy;
    private String accountUuid;
    private String resourceUuid;
    private List<String> systemTags;
    private List<String> userTags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getGatewayUuid() {
        return gatewayUuid;
    }

    public void setGatewayUuid(String gatewayUuid) {
        this.gatewayUuid = gatewayUuid;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    public String getChassisDiskUuid() {
        return chassisDiskUuid;
    }

    public void setChassisDiskUuid(String chassisDiskUuid) {
        this.chassisDiskUuid = chassisDiskUuid;
    }

    public String getGatewayAllocatorStrategy() {
        return gatewayAllocatorStrategy;
    }

    public void setGatewayAllocatorStrategy(String gatewayAllocatorStrategy) {
        this.gatewayAllocatorStrategy = gatewayAllocatorStrategy;
    }

    public List<String> getDataDiskOfferingUuids() {
        // Returns the stored list itself, so a caller that changes it changes this message.
        return dataDiskOfferingUuids;
    }

    public void setDataDiskOfferingUuids(List<String> dataDiskOfferingUuids) {
        this.dataDiskOfferingUuids = dataDiskOfferingUuids;
    }

    public List<String> getRootVolumeSystemTags() {
        return rootVolumeSystemTags;
    }

    public void setRootVolumeSystemTags(List<String> rootVolumeSystemTags) {
        this.rootVolumeSystemTags = rootVolumeSystemTags;
    }

    public List<String> getDataVolumeSystemTags() {
        return dataVolumeSystemTags;
    }

    public void setDataVolumeSystemTags(List<String> dataVolumeSystemTags) {
        this.dataVolumeSystemTags = dataVolumeSystemTags;
    }

    public String getPrimaryStorageUuidForRootVolume() {
        return primaryStorageUuidForRootVolume;
    }

    public void setPrimaryStorageUuidForRootVolume(String primaryStorageUuidForRootVolume) {
        this.primaryStorageUuidForRootVolume = primaryStorageUuidForRootVolume;
    }

    public String getPrimaryStorageUuidForDataVolume() {
        return primaryStorageUuidForDataVolume;
    }

    public void setPrimaryStorageUuidForDataVolume(String primaryStorageUuidForDataVolume) {
        this.primaryStorageUuidForDataVolume = primaryStorageUuidForDataVolume;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getResourceUuid() {
        return resourceUuid;
    }

    public void setResourceUuid(String resourceUuid) {
        this.resourceUuid = resourceUuid;
    }

    public List<String> getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(List<String> systemTags) {
        this.systemTags = systemTags;
    }

    public List<String> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<String> userTags) {
        this.userTags = userTags;
    }

    /**
     * The primary storage the root volume must be created on, as a candidate list; null when none
     * was chosen.
     */
    public List<String> getCandidatePrimaryStorageUuidsForRootVolume() {
        // Example: with "ps-a" set, the result is the one-element list ["ps-a"]. That list is
        // immutable, so add or set on it throws UnsupportedOperationException, and each call
        // builds a new one. An empty string is not null, so it still gives a one-element list.
        return primaryStorageUuidForRootVolume == null ? null : Collections.singletonList(primaryStorageUuidForRootVolume);
    }

    /**
     * The primary storage the data volumes must be created on, as a candidate list; null when none
     * was chosen.
     */
    public List<String> getCandidatePrimaryStorageUuidsForDataVolume() {
        // Same rule as the root volume getter, read from the data volume field: a one-element
        // immutable list, or null.
        return primaryStorageUuidForDataVolume == null ? null : Collections.singletonList(primaryStorageUuidForDataVolume);
    }
}
