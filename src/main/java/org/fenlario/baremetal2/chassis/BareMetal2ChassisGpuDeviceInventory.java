/*
 * Extends the PCI device inventory with the four GPU fields of BareMetal2ChassisGpuDeviceVO. The
 * constructor lets the parent copy the shared PCI fields, then copies serial number, memory, power
 * and driver state. @Inventory names valueOf1 as the collection converter. A second
 * valueOf(Collection) would have the same erasure as the inherited one and would not compile.
 */
package org.fenlario.baremetal2.chassis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.search.Inventory;

/**
 * Read-only view of a chassis GPU device: the PCI device fields plus the GPU addon fields.
 */
@PythonClassInventory
@Inventory(mappingVOClass = BareMetal2ChassisGpuDeviceVO.class, collectionValueOfMethod = "valueOf1")
public class BareMetal2ChassisGpuDeviceInventory extends BareMetal2ChassisPciDeviceInventory {
    private String serialNumber;
    /**
     * Memory in bytes and power in watts, as the VO reports them. Both are boxed, so an unknown
     * value stays null.
     */
    private Long memory;
    private Long power;
    /**
     * A primitive, so it is false both when the driver is not loaded and when nothing was set.
     */
    private boolean isDriverLoaded;

    public BareMetal2ChassisGpuDeviceInventory() {
    }

    /**
     * super(vo) runs first and fills the inherited PCI fields from the same row; the GPU fields
     * follow.
     */
    public BareMetal2ChassisGpuDeviceInventory(BareMetal2ChassisGpuDeviceVO vo) {
        super(vo);
        this.serialNumber = vo.getSerialNumber();
        this.memory = vo.getMemory();
        this.power = vo.getPower();
        this.isDriverLoaded = vo.isDriverLoaded();
    }

    public static BareMetal2ChassisGpuDeviceInventory valueOf(BareMetal2ChassisGpuDeviceVO vo) {
        return new BareMetal2ChassisGpuDeviceInventory(vo);
    }

    // Named apart from the inherited valueOf(Collection), whose return type differs.
    public static List<BareMetal2ChassisGpuDeviceInventory> valueOf1(Collection<BareMetal2ChassisGpuDeviceVO> vos) {
        // Each element goes through the GPU valueOf, so every result carries the GPU fields and
        // not just the PCI ones.
        List<BareMetal2ChassisGpuDeviceInventory> invs = new ArrayList<>();
        for (BareMetal2ChassisGpuDeviceVO vo : vos) {
            invs.add(valueOf(vo));
        }
        return invs;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Long getMemory() {
        return memory;
    }

    public void setMemory(Long memory) {
        this.memory = memory;
    }

    public Long getPower() {
        return power;
    }

    public void setPower(Long power) {
        this.power = power;
    }

    public boolean isDriverLoaded() {
        return isDriverLoaded;
    }

    public void setDriverLoaded(boolean driverLoaded) {
        isDriverLoaded = driverLoaded;
    }
}
