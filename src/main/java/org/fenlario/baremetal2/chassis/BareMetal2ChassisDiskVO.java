/*
 * Defines the JPA entity for a single disk attached to a bare-metal chassis. Its chassisUuid
 * column points at the uuid of a BareMetal2ChassisVO, and both the ForeignKey and the EntityGraph
 * parent declarations use that column. The uuid comes from ResourceVO. The entity is read through
 * BareMetal2ChassisDiskInventory and queried through the BareMetal2ChassisDiskVO_ metamodel.
 */
package org.fenlario.baremetal2.chassis;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import org.fenlario.header.vo.EntityGraph;
import org.fenlario.header.vo.ForeignKey;
import org.fenlario.header.vo.ResourceVO;
import org.fenlario.header.vo.ToInventory;

@Entity
@Table
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = BareMetal2ChassisVO.class, myField = "chassisUuid", targetField = "uuid")
})
public class BareMetal2ChassisDiskVO extends ResourceVO implements ToInventory {
    // The CASCADE option on the parent-chassis key removes disk rows together with their chassis,
    // alongside the explicit delete in BareMetal2ChassisDiskCascadeExtension.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String chassisUuid;

    @Column
    private Long diskSize;

    @Column
    private String wwn;

    @Column
    private String type;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    public BareMetal2ChassisDiskVO() {
    }

    // Copies all seven fields, including the uuid inherited from ResourceVO. The Timestamp
    // references are shared with the source.
    public BareMetal2ChassisDiskVO(BareMetal2ChassisDiskVO other) {
        this.uuid = other.uuid;
        this.chassisUuid = other.chassisUuid;
        this.diskSize = other.diskSize;
        this.type = other.type;
        this.createDate = other.createDate;
        this.lastOpDate = other.lastOpDate;
        this.wwn = other.wwn;
    }

    // Runs before every JPA update and sets lastOpDate to null, so the caller's value for that
    // field is not the one carried into the update.
    @PreUpdate
    private void preUpdate() {
        lastOpDate = null;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getWwn() {
        return wwn;
    }

    public void setWwn(String wwn) {
        this.wwn = wwn;
    }

    public Long getDiskSize() {
        return diskSize;
    }

    public void setDiskSize(Long diskSize) {
        this.diskSize = diskSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
