/*
 * Persists one PCI device of a chassis as a ResourceVO row. Its chassisUuid points at
 * BareMetal2ChassisVO's uuid in two ways: the entity graph declares the chassis as its parent, and
 * the column carries a cascading foreign key. Apart from the two timestamps, every column is a
 * plain string. The constructor runs the VoAspect hook, and a JPA @PreUpdate callback clears
 * lastOpDate before each update is written. BareMetal2ChassisPciDeviceInventory copies these
 * getters one by one, so a column added here appears in that view only if it is added there as
 * well.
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

/**
 * One row per PCI device reported in a chassis's hardware info, keyed by chassis and PCI address.
 * GPUs are kept in BareMetal2ChassisGpuDeviceVO, which extends this entity.
 */
@Table
@Entity
@EntityGraph(parents = {
        @EntityGraph.Neighbour(type = BareMetal2ChassisVO.class, myField = "chassisUuid", targetField = "uuid")
})
public class BareMetal2ChassisPciDeviceVO extends ResourceVO implements ToInventory {
    // Deleting the chassis deletes its devices with it.
    @Column
    @ForeignKey(parentEntityClass = BareMetal2ChassisVO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String chassisUuid;

    @Column
    private String name;

    @Column
    private String description;

    @Column
    private String type;

    // Stored as free text; nothing in this class parses or checks the address format.
    @Column
    private String pciDeviceAddress;

    @Column
    private String vendorId;

    @Column
    private String vendor;

    @Column
    private String deviceId;

    @Column
    private String device;

    @Column
    private String subvendorId;

    @Column
    private String subdeviceId;

    // Like every id column here, kept as a string; nothing in this class converts it to a number.
    @Column
    private String iommuGroup;

    // preUpdate does not touch this column; only lastOpDate is cleared on update.
    @Column
    private Timestamp createDate;

    @Column
    private Timestamp lastOpDate;

    // The VoAspect hook runs after construction, as in the other VOs.
    public BareMetal2ChassisPciDeviceVO() {
        VoAspect.aspectOf().ajc$afterReturning$org_fenlario_header_vo_VoAspect$1$a91ebce5(this);
    }

    // JPA calls this before an update is written, not before the first insert. So a lastOpDate set
    // before persist is stored, while one set before a later update is replaced with null.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPciDeviceAddress() {
        return pciDeviceAddress;
    }

    public void setPciDeviceAddress(String pciDeviceAddress) {
        this.pciDeviceAddress = pciDeviceAddress;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSubvendorId() {
        return subvendorId;
    }

    public void setSubvendorId(String subvendorId) {
        this.subvendorId = subvendorId;
    }

    public String getSubdeviceId() {
        return subdeviceId;
    }

    public void setSubdeviceId(String subdeviceId) {
        this.subdeviceId = subdeviceId;
    }

    public String getIommuGroup() {
        return iommuGroup;
    }

    public void setIommuGroup(String iommuGroup) {
        this.iommuGroup = iommuGroup;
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
