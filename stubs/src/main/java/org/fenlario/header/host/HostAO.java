// Stand-in for the host server's host columns, shared by the host entities.
package org.fenlario.header.host;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;
import javax.persistence.PreUpdate;

import org.fenlario.header.vo.ResourceVO;

@MappedSuperclass
public class HostAO extends ResourceVO {
    @Column
    private String zoneUuid;
    @Column
    private String name;
    @Column
    private String clusterUuid;
    @Column
    private String description;
    @Column
    private String managementIp;
    @Column
    private String hypervisorType;
    @Column
    private String architecture;
    @Column
    @Enumerated(EnumType.STRING)
    private HostState state;
    @Column
    @Enumerated(EnumType.STRING)
    private HostStatus status;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public HostAO() {
    }

    public HostAO(HostAO other) {
        this.uuid = other.uuid;
        this.zoneUuid = other.zoneUuid;
        this.name = other.name;
        this.clusterUuid = other.clusterUuid;
        this.description = other.description;
        this.managementIp = other.managementIp;
        this.hypervisorType = other.hypervisorType;
        this.architecture = other.architecture;
        this.state = other.state;
        this.status = other.status;
        this.createDate = other.createDate;
        this.lastOpDate = other.lastOpDate;
    }

    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getZoneUuid() {
        return zoneUuid;
    }

    public void setZoneUuid(String zoneUuid) {
        this.zoneUuid = zoneUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClusterUuid() {
        return clusterUuid;
    }

    public void setClusterUuid(String clusterUuid) {
        this.clusterUuid = clusterUuid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManagementIp() {
        return managementIp;
    }

    public void setManagementIp(String managementIp) {
        this.managementIp = managementIp;
    }

    public String getHypervisorType() {
        return hypervisorType;
    }

    public void setHypervisorType(String hypervisorType) {
        this.hypervisorType = hypervisorType;
    }

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public HostState getState() {
        return state;
    }

    public void setState(HostState state) {
        this.state = state;
    }

    public HostStatus getStatus() {
        return status;
    }

    public void setStatus(HostStatus status) {
        this.status = status;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
