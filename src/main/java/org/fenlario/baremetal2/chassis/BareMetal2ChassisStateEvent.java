/*
 * Events that drive BareMetal2ChassisState transitions: enable leads to Enabled, disable to
 * Disabled.
 */
package org.fenlario.baremetal2.chassis;

public enum BareMetal2ChassisStateEvent {
    enable,
    disable
}
