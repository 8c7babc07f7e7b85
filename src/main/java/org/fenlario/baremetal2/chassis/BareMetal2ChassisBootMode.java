/*
 * Lists the two boot modes a chassis can use: UEFI and Legacy.
 */
package org.fenlario.baremetal2.chassis;

public enum BareMetal2ChassisBootMode {
    UEFI,
    Legacy
}
