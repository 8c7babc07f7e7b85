/*
 * JPA entity for one network interface of a bare-metal chassis: MAC, speed, name, a provisioning
 * flag and timestamps, tied to its chassis through chassisUuid. The entity graph names
 * BareMetal2ChassisVO as parent, and the foreign key declares cascade deletion from the chassis.
 * Both constructors end by passing the new object to VoAspect's after-returning advice. The copy
 * constructor copies uuid and every column field from the source.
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
import org.fenlario.header.vo.VoAspect;

@Table
@Entity
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = BareMetal2ChassisVO.class, myField = "chassisUuid",
                targetField = "uuid")})
public class BareMetal2ChassisNicVO extends ResourceVO implements ToInventory {

    // Parent chassis UUID; the CASCADE option ties the row's lifetime to its chassis row,
    // alongside the explicit deletion in the cascade extension.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String chassisUuid;

    @Column
    private String mac;

    @Column
    private String speed;

    @Column
    private String nicName;

    // Boxed Boolean, so besides true and false the value may be null when never set.
    @Column
    private Boolean isProvisionNic;

    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    @PreUpdate
    private void preUpdate() {
        // Clearing the field before each JPA update means a value given through setLastOpDate is
        // not what an update writes.
        lastOpDate = null;
    }

    public BareMetal2ChassisNicVO() {
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }

    // Field-by-field copy; the Timestamp objects are shared with the source rather than cloned, so
    // mutating one affects both.
    public BareMetal2ChassisNicVO(BareMetal2ChassisNicVO vo) {
        this.uuid = vo.uuid;
        this.chassisUuid = vo.chassisUuid;
        this.mac = vo.mac;
        this.nicName = vo.nicName;
        this.speed = vo.speed;
        this.isProvisionNic = vo.isProvisionNic;
        this.createDate = vo.createDate;
        this.lastOpDate = vo.lastOpDate;
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }

    public String getNicName() {
        return nicName;
    }

    public void setNicName(String nicName) {
        this.nicName = nicName;
    }

    public String getChassisUuid() {
        return chassisUuid;
    }

    public void setChassisUuid(String chassisUuid) {
        this.chassisUuid = chassisUuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public Boolean getIsProvisionNic() {
        return isProvisionNic;
    }

    public void setIsProvisionNic(Boolean isProvisionNic) {
        this.isProvisionNic = isProvisionNic;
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
