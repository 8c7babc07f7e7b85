/*
 * Turns a BareMetal2ChassisPciDeviceVO into a plain Serializable object that holds the same
 * fifteen values: the uuid, the chassis uuid, eleven descriptive strings and two timestamps. The
 * constructor calls each getter of the entity once and stores the result unchanged, so a null
 * column stays null and nothing is defaulted or converted. Both static valueOf methods build on
 * that constructor: one wraps a single entity, the other converts a whole collection. The setters
 * only assign fields, so an instance can also be filled by hand without an entity.
 */
package org.fenlario.baremetal2.chassis;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a chassis PCI device, mapped one field to one field.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2ChassisPciDeviceVO.class)
public class BareMetal2ChassisPciDeviceInventory implements Serializable {
    private String uuid;
    private String chassisUuid;
    private String name;
    private String description;
    private String type;
    private String pciDeviceAddress;
    private String vendorId;
    private String vendor;
    private String deviceId;
    private String device;
    private String subvendorId;
    private String subdeviceId;
    private String iommuGroup;
    /**
     * When built from a VO, the two timestamps are the entity's own Timestamp instances, since the
     * constructor assigns the references it gets from the getters.
     */
    private Timestamp createDate;
    private Timestamp lastOpDate;

    /**
     * Leaves every field null, for filling through the setters.
     */
    public BareMetal2ChassisPciDeviceInventory() {
    }

    /**
     * A null vo throws NullPointerException at the first getter call, before any field is set. The
     * constructor takes uuid from the entity's inherited getUuid, and the other fourteen values
     * from the entity's own getters.
     */
    public BareMetal2ChassisPciDeviceInventory(BareMetal2ChassisPciDeviceVO vo) {
        this.uuid = vo.getUuid();
        this.chassisUuid = vo.getChassisUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.type = vo.getType();
        this.pciDeviceAddress = vo.getPciDeviceAddress();
        this.vendorId = vo.getVendorId();
        this.vendor = vo.getVendor();
        this.deviceId = vo.getDeviceId();
        this.device = vo.getDevice();
        this.subvendorId = vo.getSubvendorId();
        this.subdeviceId = vo.getSubdeviceId();
        this.iommuGroup = vo.getIommuGroup();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    /**
     * Same result as the constructor, including the failure on a null vo.
     */
    public static BareMetal2ChassisPciDeviceInventory valueOf(BareMetal2ChassisPciDeviceVO vo) {
        return new BareMetal2ChassisPciDeviceInventory(vo);
    }

    /**
     * Returns a new ArrayList with one inventory per element, in the collection's iteration order.
     * An empty collection gives an empty list, a null collection throws, and a null element throws
     * part way through, so no partial list is returned. The wildcard accepts collections typed
     * with a subclass of the VO.
     */
    public static List<BareMetal2ChassisPciDeviceInventory> valueOf(Collection<? extends BareMetal2ChassisPciDeviceVO> vos) {
        List<BareMetal2ChassisPciDeviceInventory> invs = new ArrayList<>();
        for (BareMetal2ChassisPciDeviceVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    /**
     * Replaces only this object's reference; a Timestamp shared with the entity is left as it was.
     */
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
