package org.fenlario.baremetal2.chassis;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

/**
 * A PCI device of GPU type, with the fields the GPU addon info reports: serial number, memory in
 * bytes, power in watts and whether its driver is loaded.
 */
@Table
@Entity
@PrimaryKeyJoinColumn(name = "uuid", referencedColumnName = "uuid")
public class BareMetal2ChassisGpuDeviceVO extends BareMetal2ChassisPciDeviceVO {
    @Column
    private String serialNumber;

    @Column
    private Long memory;

    @Column
    private Long power;

    @Column
    private boolean isDriverLoaded;

    public BareMetal2ChassisGpuDeviceVO() {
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
