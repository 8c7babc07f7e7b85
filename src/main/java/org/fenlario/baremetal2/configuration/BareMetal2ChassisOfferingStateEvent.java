package org.fenlario.baremetal2.configuration;

/**
 * Events that switch an offering between Enabled and Disabled.
 */
public enum BareMetal2ChassisOfferingStateEvent {
    enable,
    disable
}
