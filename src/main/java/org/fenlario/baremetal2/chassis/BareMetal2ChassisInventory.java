/*
 * Turns a chassis row into a serializable inventory for API output. The constructor copies the
 * plain columns. It writes the provision type, state, status and power status enums as their
 * toString() text, keeping null as null. It converts the attached disks into disk inventories.
 * @ExpandedQuery lets a query follow chassisOfferingUuid to the offering's inventory under the
 * name chassisOffering. __example__ builds a sample by hand in the same shape.
 */
package org.fenlario.baremetal2.chassis;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.configuration.BareMetal2ChassisOfferingInventory;
import org.fenlario.core.Platform;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.query.ExpandedQueries;
import org.fenlario.header.query.ExpandedQuery;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a chassis. Enum columns are carried as their names; the disks are listed, the
 * offering can be reached by query expansion.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2ChassisVO.class)
@ExpandedQueries({
        // A query on chassisOffering matches this chassis's chassisOfferingUuid against the
        // offering inventory's uuid. The offering is not stored in this object.
        @ExpandedQuery(expandedField = "chassisOffering", inventoryClass = BareMetal2ChassisOfferingInventory.class,
                foreignKey = "chassisOfferingUuid", expandedInventoryKey = "uuid")
})
public class BareMetal2ChassisInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String zoneUuid;
    private String clusterUuid;
    private String chassisOfferingUuid;
    private String type;
    // This and the next three fields hold the enum's toString() text, for example Remote and
    // Enabled in the sample, or null when the row's value is null.
    private String provisionType;
    private String state;
    private String status;
    private String powerStatus;
    private Timestamp createDate;
    private Timestamp lastOpDate;
    // Never null after the VO constructor: a row with no disk collection gets an empty list. Only
    // the no-argument constructor leaves it null.
    private List<BareMetal2ChassisDiskInventory> chassisDisks;

    public BareMetal2ChassisInventory() {
    }

    // Each enum is null-checked before toString(), so a row with an unset state, status or power
    // status still converts and does not throw.
    public BareMetal2ChassisInventory(BareMetal2ChassisVO vo) {
        this.uuid = vo.getUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.zoneUuid = vo.getZoneUuid();
        this.clusterUuid = vo.getClusterUuid();
        this.chassisOfferingUuid = vo.getChassisOfferingUuid();
        this.type = vo.getType();
        this.provisionType = vo.getProvisionType() == null ? null : vo.getProvisionType().toString();
        this.state = vo.getState() == null ? null : vo.getState().toString();
        this.status = vo.getStatus() == null ? null : vo.getStatus().toString();
        this.powerStatus = vo.getPowerStatus() == null ? null : vo.getPowerStatus().toString();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
        // A null disk collection becomes an empty ArrayList, so callers can iterate without
        // checking for null. Otherwise BareMetal2ChassisDiskInventory.valueOf converts every disk.
        this.chassisDisks = vo.getChassisDisks() == null ? new ArrayList<>() :
                BareMetal2ChassisDiskInventory.valueOf(vo.getChassisDisks());
    }

    public static BareMetal2ChassisInventory valueOf(BareMetal2ChassisVO vo) {
        return new BareMetal2ChassisInventory(vo);
    }

    // Accepts a collection of any VO subclass, but every element goes through the base
    // constructor. Each result is therefore a plain BareMetal2ChassisInventory, and columns that
    // only a subclass has are not carried.
    public static List<BareMetal2ChassisInventory> valueOf(Collection<? extends BareMetal2ChassisVO> vos) {
        List<BareMetal2ChassisInventory> invs = new ArrayList<>();
        for (BareMetal2ChassisVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    // The sample fills every field and writes each enum as toString() text, as the constructor
    // does, so it has the same shape as a converted row.
    public static BareMetal2ChassisInventory __example__() {
        BareMetal2ChassisInventory inv = new BareMetal2ChassisInventory();
        inv.setUuid(Platform.getUuid());
        inv.setName("chassis-1");
        inv.setDescription("This is a baremetal2 chassis.");
        inv.setZoneUuid(Platform.getUuid());
        inv.setClusterUuid(Platform.getUuid());
        inv.setChassisOfferingUuid(Platform.getUuid());
        inv.setType(BareMetal2ChassisConstant.IPMI_CHASSIS_TYPE);
        inv.setProvisionType(BareMetal2ProvisionType.Remote.toString());
        inv.setState(BareMetal2ChassisState.Enabled.toString());
        inv.setStatus(BareMetal2ChassisStatus.Available.toString());
        inv.setPowerStatus(BareMetal2ChassisPowerStatus.POWER_ON.toString());
        // An empty list, matching what the constructor gives a row without disks.
        inv.setChassisDisks(new ArrayList<>());
        inv.setCreateDate(new Timestamp(1510669257141L));
        inv.setLastOpDate(new Timestamp(1510669257141L));
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public String getProvisionType() {
        return provisionType;
    }

    // Takes the provision type as free text; this setter does not check it against
    // BareMetal2ProvisionType.
    public void setProvisionType(String provisionType) {
        this.provisionType = provisionType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(String powerStatus) {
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

    public List<BareMetal2ChassisDiskInventory> getChassisDisks() {
        return chassisDisks;
    }

    public void setChassisDisks(List<BareMetal2ChassisDiskInventory> chassisDisks) {
        this.chassisDisks = chassisDisks;
    }
}
