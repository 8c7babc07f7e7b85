/*
 * Chassis statuses, ranging from unknown hardware info and iPXE boot outcomes to available and
 * allocated.
 */
package org.fenlario.baremetal2.chassis;

public enum BareMetal2ChassisStatus {
    HardwareInfoUnknown,
    IPxeBooting,
    IPxeBootFailed,
    WrongBootMode,
    WrongArchitecture,
    Available,
    Allocated
}
