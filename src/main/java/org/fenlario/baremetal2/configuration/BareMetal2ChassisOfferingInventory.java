/*
 * Turns a BareMetal2ChassisOfferingVO into a Serializable view. The plain columns are copied as
 * they are, while boot mode, provision type and state are turned into their toString() names, with
 * null kept as null. The static valueOf methods wrap the constructor for one entity or for a
 * collection. __example__ builds a filled-in sample for an x86_64 UEFI offering with fixed values.
 */
package org.fenlario.baremetal2.configuration;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.baremetal2.BareMetal2ProvisionType;
import org.fenlario.baremetal2.chassis.BareMetal2ChassisBootMode;
import org.fenlario.core.Platform;
import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a BareMetal2ChassisOfferingVO. Enum columns are carried as their names.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2ChassisOfferingVO.class)
public class BareMetal2ChassisOfferingInventory implements Serializable {
    private String uuid;
    private String name;
    private String description;
    private String architecture;
    private String cpuModelName;
    private Integer cpuNum;
    private Long memorySize;
    private String bootMode;
    private String provisionType;
    private String state;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public BareMetal2ChassisOfferingInventory() {
    }

    /**
     * A null vo throws NullPointerException at the first getter, before any field is set.
     */
    public BareMetal2ChassisOfferingInventory(BareMetal2ChassisOfferingVO vo) {
        this.uuid = vo.getUuid();
        this.name = vo.getName();
        this.description = vo.getDescription();
        this.architecture = vo.getArchitecture();
        this.cpuModelName = vo.getCpuModelName();
        this.cpuNum = vo.getCpuNum();
        this.memorySize = vo.getMemorySize();
        // Each of these three getters is called twice, once for the null check and once for
        // toString(). The check keeps a missing value as null: an offering with no state set gets
        // state null, not the string "null".
        this.bootMode = vo.getBootMode() == null ? null : vo.getBootMode().toString();
        this.provisionType = vo.getProvisionType() == null ? null : vo.getProvisionType().toString();
        this.state = vo.getState() == null ? null : vo.getState().toString();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    public static BareMetal2ChassisOfferingInventory valueOf(BareMetal2ChassisOfferingVO vo) {
        return new BareMetal2ChassisOfferingInventory(vo);
    }

    /**
     * Keeps the collection's iteration order, and an empty collection gives an empty list. The
     * parameter has no wildcard, so a collection typed with a subclass element needs widening
     * first.
     */
    public static List<BareMetal2ChassisOfferingInventory> valueOf(Collection<BareMetal2ChassisOfferingVO> vos) {
        List<BareMetal2ChassisOfferingInventory> invs = new ArrayList<>();
        for (BareMetal2ChassisOfferingVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    /**
     * Sets every field except description, which stays null. Platform.getUuid() runs on each call,
     * so two samples differ only in their uuid.
     */
    public static BareMetal2ChassisOfferingInventory __example__() {
        BareMetal2ChassisOfferingInventory inv = new BareMetal2ChassisOfferingInventory();
        inv.setUuid(Platform.getUuid());
        inv.setName("Intel(R) Xeon(R) CPU E5-2630 v4 @ 2.20GHz");
        inv.setArchitecture("x86_64");
        inv.setCpuModelName("Intel(R) Xeon(R) CPU E5-2630 v4 @ 2.20GHz");
        inv.setCpuNum(40);
        // 68719476736 equals 64 × 1024 × 1024 × 1024.
        inv.setMemorySize(68719476736L);
        // The enum values go through toString(), as in the constructor, so these strings have the
        // same form a real conversion produces.
        inv.setBootMode(BareMetal2ChassisBootMode.UEFI.toString());
        inv.setProvisionType(BareMetal2ProvisionType.Remote.toString());
        inv.setState(BareMetal2ChassisOfferingState.Enabled.toString());
        // Timestamp(long) reads this as milliseconds since the epoch; the create and last-op dates
        // get the same value.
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

    public String getArchitecture() {
        return architecture;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public String getCpuModelName() {
        return cpuModelName;
    }

    public void setCpuModelName(String cpuModelName) {
        this.cpuModelName = cpuModelName;
    }

    public Integer getCpuNum() {
        return cpuNum;
    }

    public void setCpuNum(Integer cpuNum) {
        this.cpuNum = cpuNum;
    }

    public Long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(Long memorySize) {
        this.memorySize = memorySize;
    }

    public String getBootMode() {
        return bootMode;
    }

    /**
     * Accepts any string; unlike the constructor path, nothing here ties it to a
     * BareMetal2ChassisBootMode value.
     */
    public void setBootMode(String bootMode) {
        this.bootMode = bootMode;
    }

    public String getProvisionType() {
        return provisionType;
    }

    public void setProvisionType(String provisionType) {
        this.provisionType = provisionType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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
