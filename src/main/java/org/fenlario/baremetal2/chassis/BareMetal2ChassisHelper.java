/*
 * Contract for power and boot control of a chassis given as a BareMetal2ChassisInventory. It
 * covers reading power status, checking reachability, waiting up to a timeout for a power state,
 * power on, off and reset, and setting the boot device, with boolean results.
 */
package org.fenlario.baremetal2.chassis;

public interface BareMetal2ChassisHelper {
    String getBareMetal2ChassisPowerStatus(BareMetal2ChassisInventory inventory);

    boolean isBareMetal2ChassisReachable(BareMetal2ChassisInventory ibmcChassis);

    boolean checkBareMetal2ChassisPowerStatus(BareMetal2ChassisInventory inventory, String powerStatus, int timeout);

    boolean powerOnBareMetal2Chassis(BareMetal2ChassisInventory inventory, String reason);

    boolean powerOffBareMetal2Chassis(BareMetal2ChassisInventory inventory);

    boolean powerResetBareMetal2Chassis(BareMetal2ChassisInventory inventory, String reason);

    boolean setBareMetal2ChassisBootDev(BareMetal2ChassisInventory inventory, String bootDev);
}
