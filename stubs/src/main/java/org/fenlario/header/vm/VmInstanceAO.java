// Stand-in for the host server's VM columns, shared by VmInstanceVO and VmInstanceEO.
package org.fenlario.header.vm;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class VmInstanceAO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String description;
    @Column
    private String zoneUuid;
    @Column
    private String clusterUuid;
    @Column
    private String imageUuid;
    @Column
    private String hostUuid;
    @Column
    private String lastHostUuid;
    @Column
    private String instanceOfferingUuid;
    @Column
    private String rootVolumeUuid;
    @Column
    private String defaultL3NetworkUuid;
    @Column
    private String type;
    @Column
    private String hypervisorType;
    @Column
    private long memorySize;
    @Column
    private int cpuNum;
    @Column
    private long cpuSpeed;
    @Column
    private String platform;
    @Column
    private String architecture;
    @Column
    private String guestOsType;
    @Column
    private String allocatorStrategy;
    @Column
    private long internalId;
    @Column
    @Enumerated(EnumType.STRING)
    private VmInstanceState state;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public VmInstanceAO() {
    }

    public VmInstanceAO(VmInstanceAO other) {
        this.setUuid(other.getUuid());
        this.name = other.name;
        this.description = other.description;
        this.zoneUuid = other.zoneUuid;
        this.clusterUuid = other.clusterUuid;
        this.imageUuid = other.imageUuid;
        this.hostUuid = other.hostUuid;
        this.lastHostUuid = other.lastHostUuid;
        this.instanceOfferingUuid = other.instanceOfferingUuid;
        this.rootVolumeUuid = other.rootVolumeUuid;
        this.defaultL3NetworkUuid = other.defaultL3NetworkUuid;
        this.type = other.type;
        this.hypervisorType = other.hypervisorType;
        this.memorySize = other.memorySize;
        this.cpuNum = other.cpuNum;
        this.cpuSpeed = other.cpuSpeed;
        this.platform = other.platform;
        this.architecture = other.architecture;
        this.guestOsType = other.guestOsType;
        this.allocatorStrategy = other.allocatorStrategy;
        this.internalId = other.internalId;
        this.state = other.state;
        this.createDate = other.createDate;
        this.lastOpDate = other.lastOpDate;
    }

    @PrePersist
    private void prePersist() {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        if (createDate == null) {
            createDate = now;
        }
        lastOpDate = now;
    }

    @PreUpdate
    private void preUpdate() {
        lastOpDate = new Timestamp(System.currentTimeMillis());
    }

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

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public String getLastHostUuid() {
        return lastHostUuid;
    }

    public void setLastHostUuid(String lastHostUuid) {
        this.lastHostUuid = lastHostUuid;
    }

    public String getInstanceOfferingUuid() {
        return instanceOfferingUuid;
    }

    public String getRootVolumeUuid() {
        return rootVolumeUuid;
    }

    public void setRootVolumeUuid(String rootVolumeUuid) {
        this.rootVolumeUuid = rootVolumeUuid;
    }

    public String getDefaultL3NetworkUuid() {
        return defaultL3NetworkUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHypervisorType() {
        return hypervisorType;
    }

    public void setHypervisorType(String hypervisorType) {
        this.hypervisorType = hypervisorType;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public int getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(int cpuNum) {
        this.cpuNum = cpuNum;
    }

    public long getCpuSpeed() {
        return cpuSpeed;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public String getGuestOsType() {
        return guestOsType;
    }

    public void setGuestOsType(String guestOsType) {
        this.guestOsType = guestOsType;
    }

    public String getAllocatorStrategy() {
        return allocatorStrategy;
    }

    public void setInternalId(long internalId) {
        this.internalId = internalId;
    }

    public VmInstanceState getState() {
        return state;
    }

    public void setState(VmInstanceState state) {
        this.state = state;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
