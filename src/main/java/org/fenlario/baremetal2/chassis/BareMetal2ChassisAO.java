/*
 * JPA mapped superclass holding the persisted columns of a baremetal chassis row, which entity
 * subclasses inherit together with the uuid from ResourceVO. Scalar columns are written through
 * their fields. The NIC set, the disk set and the offering are eagerly loaded read-only views
 * joined on chassisUuid or chassisOfferingUuid, so they reflect rows owned elsewhere and are never
 * written from here. Before each update, preUpdate resets lastOpDate. The copy constructor
 * produces a shallow copy that shares collections and the offering with its source.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PreUpdate;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingVO;
import org.fenlario.header.cluster.ClusterEO;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.NoView;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.zone.ZoneEO;

@MappedSuperclass
public class BareMetal2ChassisAO extends ResourceVO {
    @Column
    private String name;
    @Column
    private String description;
    /**
     * RESTRICT blocks deleting a zone while a chassis row still references it; clusterUuid below
     * follows the same rule.
     */
    @Column
    @ForeignKey(parentEntityClass = ZoneEO.class, onDeleteAction = ForeignKey.ReferenceOption.RESTRICT)
    private String zoneUuid;
    @Column
    @ForeignKey(parentEntityClass = ClusterEO.class, onDeleteAction = ForeignKey.ReferenceOption.RESTRICT)
    private String clusterUuid;
    /**
     * SET_NULL means deleting the referenced offering leaves the chassis in place with this column
     * set to null.
     */
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisOfferingVO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String chassisOfferingUuid;
    @Column
    private String type;
    /**
     * Enums are stored by constant name, so reordering constants is harmless but renaming one
     * leaves existing rows unreadable; the same holds for state, status and powerStatus.
     */
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ProvisionType provisionType;
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ChassisState state;
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ChassisStatus status;
    @Column
    @Enumerated(EnumType.STRING)
    private BareMetal2ChassisPowerStatus powerStatus;
    @Column
    private Timestamp createDate;
    @Column
    private Timestamp lastOpDate;

    public BareMetal2ChassisAO() {}

    /**
     * Copies uuid and every field declared here by reference, so chassisNics, chassisDisks and
     * chassisOffering end up as the same instances as in other, and changes to one object's sets
     * show in the other.
     */
    public BareMetal2ChassisAO(BareMetal2ChassisAO other) {
        this.uuid = other.uuid;
        this.name = other.name;
        this.description = other.description;
        this.zoneUuid = other.zoneUuid;
        this.clusterUuid = other.clusterUuid;
        this.chassisOfferingUuid = other.chassisOfferingUuid;
        this.type = other.type;
        this.provisionType = other.provisionType;
        this.state = other.state;
        this.status = other.status;
        this.powerStatus = other.powerStatus;
        this.createDate = other.createDate;
        this.lastOpDate = other.lastOpDate;
        this.chassisNics = other.chassisNics;
        this.chassisDisks = other.chassisDisks;
        this.chassisOffering = other.chassisOffering;
    }

    /**
     * The join column lives on the NIC rows and is marked insertable=false, updatable=false, so
     * adding to or removing from this set never changes the database; NIC rows must be saved on
     * their own. The initial empty set keeps the getter non-null for new objects until a setter
     * replaces it.
     */
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "chassisUuid", insertable = false, updatable = false)
    @NoView
    private Set<BareMetal2ChassisNicVO> chassisNics = new HashSet<BareMetal2ChassisNicVO>();

    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "chassisUuid", insertable = false, updatable = false)
    @NoView
    private Set<BareMetal2ChassisDiskVO> chassisDisks = new HashSet<BareMetal2ChassisDiskVO>();

    /**
     * Shares the chassisOfferingUuid column with the String field but cannot write it, so changing
     * the stored offering requires setChassisOfferingUuid; setting this object alone changes
     * nothing on save.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "chassisOfferingUuid", referencedColumnName = "uuid", insertable = false, updatable = false)
    @NoView
    private BareMetal2ChassisOfferingVO chassisOffering;

    /**
     * JPA calls this before flushing an update of the entity, so lastOpDate holds null when every
     * update is written, regardless of any earlier setLastOpDate call.
     */
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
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

    public String getChassisOfferingUuid() {
        return chassisOfferingUuid;
    }

    public void setChassisOfferingUuid(String chassisOfferingUuid) {
        this.chassisOfferingUuid = chassisOfferingUuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BareMetal2ChassisState getState() {
        return state;
    }

    public void setState(BareMetal2ChassisState state) {
        this.state = state;
    }

    public BareMetal2ChassisStatus getStatus() {
        return status;
    }

    public void setStatus(BareMetal2ChassisStatus status) {
        this.status = status;
    }

    public BareMetal2ChassisPowerStatus getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(BareMetal2ChassisPowerStatus powerStatus) {
        this.powerStatus = powerStatus;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }

    public Set<BareMetal2ChassisNicVO> getChassisNics() {
        return chassisNics;
    }

    public void setChassisNics(Set<BareMetal2ChassisNicVO> chassisNics) {
        this.chassisNics = chassisNics;
    }

    public Set<BareMetal2ChassisDiskVO> getChassisDisks() {
        return chassisDisks;
    }

    public void setChassisDisks(Set<BareMetal2ChassisDiskVO> chassisDisks) {
        this.chassisDisks = chassisDisks;
    }

    public BareMetal2ChassisOfferingVO getChassisOffering() {
        return chassisOffering;
    }

    public void setChassisOffering(BareMetal2ChassisOfferingVO chassisOffering) {
        this.chassisOffering = chassisOffering;
    }

    public BareMetal2ProvisionType getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(BareMetal2ProvisionType provisionType) {
        this.provisionType = provisionType;
    }
}
