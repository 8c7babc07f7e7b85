/*
 * Carries the inputs for creating an instance on an already added chassis, as plain fields with
 * getters and setters and nothing else. Unlike CreateBareMetal2InstanceMsg it extends
 * NeedReplyMessage directly and has no zone, gateway, primary storage, name or description fields,
 * but it adds chassisName and userData. It implements no interface that names a target, so where
 * it goes is decided by how it is sent. The reply type named after it answers with a
 * BareMetal2InstanceSpec rather than an inventory.
 */
package org.fenlario.baremetal2.instance;

import java.util.List;

import org.fenlario.header.message.NeedReplyMessage;

/**
 * Creates an instance on a Direct chassis that keeps running its own system, so the chassis is
 * not rebooted. Sent by the chassis manager right after such a chassis is added.
 */
public class CreateBareMetal2InstanceNonRebootMsg extends NeedReplyMessage {
    private String chassisUuid;
    /**
     * Set separately from chassisUuid; nothing here checks that the two name the same chassis.
     */
    private String chassisName;
    private String chassisOfferingUuid;
    private String clusterUuid;
    private String imageUuid;
    private String strategy;
    /**
     * One string passed on as given, with no size or format check.
     */
    private String userData;
    /**
     * This list and the two tag lists below are stored and returned by reference, so null, empty
     * and duplicate entries pass through unchanged.
     */
    private List<String> dataDiskOfferingUuids;
    private List<String> rootVolumeSystemTags;
    private List<String> dataVolumeSystemTags;
    /**
     * Only a uuid string; the message carries no other account detail.
     */
    private String accountUuid;
    private List<String> systemTags;
    private List<String> userTags;

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getChassisName() {
        return chassisName;
    }

    public void setChassisName(String chassisName) {
        this.chassisName = chassisName;
    }

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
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

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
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
}
