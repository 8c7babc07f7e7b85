/*
 * Three power states a chassis can be in: on, off, or unknown.
 */
package org.fenlario.baremetal2.chassis;

public enum BareMetal2ChassisPowerStatus {
    POWER_ON,
    POWER_OFF,
    POWER_UNKNOWN
}
