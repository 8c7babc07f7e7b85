/*
 * Carries a full instance inventory plus the volume and placement choices needed to build it.
 * Unlike the gateway messages it is routed as a VmInstanceMessage, and getVmInstanceUuid reads the
 * target uuid out of the inventory instead of keeping a field of its own. The inventory therefore
 * has to be set before the message is sent. The other fields are plain values with getters and
 * setters, and they are not checked.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;
import org.fenlario.header.vm.VmInstanceMessage;

/**
 * Creates a new instance on a chassis: its volumes, gateway and chassis, with the flows of the
 * create work flow. Delivered to the instance through the vmInstance service.
 */
public class InstantiateBareMetal2InstanceMsg extends NeedReplyMessage implements VmInstanceMessage {
    /**
     * The only source of the routing uuid; replacing it changes which instance the message
     * targets.
     */
    private BareMetal2InstanceInventory bm2InstanceInventory;
    /**
     * Candidate lists of the same shape that CreateBareMetal2InstanceMsg's candidate getters
     * produce, a one-element immutable list or null, though any list may be set here.
     */
    private List<String> candidatePrimaryStorageUuidsForRootVolume;
    private List<String> candidatePrimaryStorageUuidsForDataVolume;
    /**
     * This list and the two tag lists are stored and returned by reference, with no copy.
     */
    private List<String> dataDiskOfferingUuids;
    private List<String> rootVolumeSystemTags;
    private List<String> dataVolumeSystemTags;
    /**
     * A single uuid, unlike the primary storage choices, which are lists.
     */
    private String chassisDiskUuidForRootVolume;
    private String strategy;

    public BareMetal2InstanceInventory getBm2InstanceInventory() {
        return bm2InstanceInventory;
    }

    public void setBm2InstanceInventory(BareMetal2InstanceInventory bm2InstanceInventory) {
        this.bm2InstanceInventory = bm2InstanceInventory;
    }

    public List<String> getCandidatePrimaryStorageUuidsForRootVolume() {
        return candidatePrimaryStorageUuidsForRootVolume;
    }

    public void setCandidatePrimaryStorageUuidsForRootVolume(List<String> candidatePrimaryStorageUuidsForRootVolume) {
        this.candidatePrimaryStorageUuidsForRootVolume = candidatePrimaryStorageUuidsForRootVolume;
    }

    public List<String> getCandidatePrimaryStorageUuidsForDataVolume() {
        return candidatePrimaryStorageUuidsForDataVolume;
    }

    public void setCandidatePrimaryStorageUuidsForDataVolume(List<String> candidatePrimaryStorageUuidsForDataVolume) {
        this.candidatePrimaryStorageUuidsForDataVolume = candidatePrimaryStorageUuidsForDataVolume;
    }

    public List<String> getDataDiskOfferingUuids() {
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

    public String getChassisDiskUuidForRootVolume() {
        return chassisDiskUuidForRootVolume;
    }

    public void setChassisDiskUuidForRootVolume(String chassisDiskUuidForRootVolume) {
        this.chassisDiskUuidForRootVolume = chassisDiskUuidForRootVolume;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    @Override
    public String getVmInstanceUuid() {
        // With no inventory the result is null instead of a NullPointerException; an inventory
        // whose uuid is null also gives null.
        return bm2InstanceInventory == null ? null : bm2InstanceInventory.getUuid();
    }
}
