// Stand-in for the host server's VM spec: what the VM flows need to place and build a VM.
package org.fenlario.header.vm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenlario.header.configuration.DiskOfferingInventory;
import org.fenlario.header.host.HostInventory;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.message.Message;
import org.fenlario.header.storage.primary.PrimaryStorageInventory;
import org.fenlario.header.volume.VolumeInventory;

public class VmInstanceSpec implements Serializable {
    public static class ImageSpec implements Serializable {
        private ImageInventory inventory;

        public ImageInventory getInventory() {
            return inventory;
        }

        public void setInventory(ImageInventory inventory) {
            this.inventory = inventory;
        }
    }

    public static class VolumeSpec implements Serializable {
        private String type;
        private long size;
        private String diskOfferingUuid;
        private PrimaryStorageInventory primaryStorageInventory;
        private List<String> tags;
        private String associatedVolumeUuid;
        private boolean isVolumeCreated;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getDiskOfferingUuid() {
            return diskOfferingUuid;
        }

        public void setDiskOfferingUuid(String diskOfferingUuid) {
            this.diskOfferingUuid = diskOfferingUuid;
        }

        public PrimaryStorageInventory getPrimaryStorageInventory() {
            return primaryStorageInventory;
        }

        public void setPrimaryStorageInventory(PrimaryStorageInventory primaryStorageInventory) {
            this.primaryStorageInventory = primaryStorageInventory;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setAssociatedVolumeUuid(String associatedVolumeUuid) {
            this.associatedVolumeUuid = associatedVolumeUuid;
        }

        public void setIsVolumeCreated(boolean isVolumeCreated) {
            this.isVolumeCreated = isVolumeCreated;
        }
    }

    private VmInstanceInventory vmInventory;
    private ImageSpec imageSpec = new ImageSpec();
    private HostInventory destHost;
    private VolumeInventory destRootVolume;
    private List<VolumeInventory> destDataVolumes = new ArrayList<>();
    private List<VolumeSpec> volumeSpecs = new ArrayList<>();
    private List<String> requiredClusterUuids;
    private String requiredPrimaryStorageUuidForRootVolume;
    private List<String> candidatePrimaryStorageUuidsForRootVolume;
    private List<String> candidatePrimaryStorageUuidsForDataVolume;
    private List<String> rootVolumeSystemTags;
    private List<String> dataVolumeSystemTags;
    private List<DiskOfferingInventory> dataDiskOfferings = new ArrayList<>();
    private VmInstanceConstant.VmOperation currentVmOperation;
    private String consolePassword;
    private String userdataTag;
    private transient Message message;

    public VmInstanceInventory getVmInventory() {
        return vmInventory;
    }

    public void setVmInventory(VmInstanceInventory vmInventory) {
        this.vmInventory = vmInventory;
    }

    // the inventory and the VM inventory are one
    public void setInventory(VmInstanceInventory inventory) {
        this.vmInventory = inventory;
    }

    public ImageSpec getImageSpec() {
        return imageSpec;
    }

    public HostInventory getDestHost() {
        return destHost;
    }

    public void setDestHost(HostInventory destHost) {
        this.destHost = destHost;
    }

    public VolumeInventory getDestRootVolume() {
        return destRootVolume;
    }

    public void setDestRootVolume(VolumeInventory destRootVolume) {
        this.destRootVolume = destRootVolume;
    }

    public List<VolumeInventory> getDestDataVolumes() {
        return destDataVolumes;
    }

    public void setDestDataVolumes(List<VolumeInventory> destDataVolumes) {
        this.destDataVolumes = destDataVolumes;
    }

    public List<VolumeSpec> getVolumeSpecs() {
        return volumeSpecs;
    }

    public List<String> getRequiredClusterUuids() {
        return requiredClusterUuids;
    }

    public void setRequiredClusterUuids(List<String> requiredClusterUuids) {
        this.requiredClusterUuids = requiredClusterUuids;
    }

    // one required cluster is a list of one; null requires none
    public void setRequiredClusterUuid(String requiredClusterUuid) {
        this.requiredClusterUuids = requiredClusterUuid == null ? null : Collections.singletonList(requiredClusterUuid);
    }

    public String getRequiredPrimaryStorageUuidForRootVolume() {
        return requiredPrimaryStorageUuidForRootVolume;
    }

    public void setRequiredPrimaryStorageUuidForRootVolume(String requiredPrimaryStorageUuidForRootVolume) {
        this.requiredPrimaryStorageUuidForRootVolume = requiredPrimaryStorageUuidForRootVolume;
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

    public List<DiskOfferingInventory> getDataDiskOfferings() {
        return dataDiskOfferings;
    }

    public void setDataDiskOfferings(List<DiskOfferingInventory> dataDiskOfferings) {
        this.dataDiskOfferings = dataDiskOfferings;
    }

    public VmInstanceConstant.VmOperation getCurrentVmOperation() {
        return currentVmOperation;
    }

    public void setCurrentVmOperation(VmInstanceConstant.VmOperation currentVmOperation) {
        this.currentVmOperation = currentVmOperation;
    }

    public void setConsolePassword(String consolePassword) {
        this.consolePassword = consolePassword;
    }

    public void setUserdataTag(String userdataTag) {
        this.userdataTag = userdataTag;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
